// Stand-in for the remote SDK, SSH and deployment plugin API: only the members this program calls.
package com.intellij.remote;

import com.intellij.util.AbstractPathMapper;
import java.util.List;

public final class RemoteProcessUtil {
  public static String toRemoteFileSystemStyle(String path) {
    return path.replace('\\', '/');
  }

  public static String[] buildRemoteCommand(AbstractPathMapper pathMapper, List<String> command) {
    return command.stream().map(arg -> pathMapper.canReplaceLocal(arg) ? pathMapper.convertToRemote(arg) : arg).toArray(String[]::new);
  }
}
