// Stand-in for the remote SDK, SSH and deployment plugin API: only the members this program calls.
package com.intellij.ssh;

import com.intellij.execution.ExecutionException;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.remote.RemoteCredentials;
import com.intellij.util.PathMappingSettings;
import java.util.Collection;
import java.util.List;

public final class RSyncUtil {
  /** No rsync is set up here. */
  public static boolean canUseRSync() {
    return false;
  }

  public static void uploadWithRSync(String localPath, String remotePath, RemoteCredentials credentials, ProgressIndicator indicator)
    throws ExecutionException {
  }

  public static void download(List<PathMappingSettings.PathMapping> mappings, Collection<String> excludes, RemoteCredentials credentials,
                              ProgressIndicator indicator) throws ExecutionException {
  }
}
