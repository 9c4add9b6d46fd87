// Stand-in for the Ruby Docker support this code builds on: only the members this program calls.
package com.intellij.docker.remote.ruby;

import com.intellij.docker.remote.ruby.compose.RubyDockerComposeProcessConnectionData;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.registry.Registry;
import com.intellij.remote.RemoteSdkException;
import java.util.Map;
import org.jetbrains.plugins.ruby.remote.RubyRemoteSdkAdditionalData;

public final class RubyDockerVolumeUtil {
  public static boolean isUsingProprietaryDebaseDebuggerInDocker() {
    return Registry.is("ruby.docker.debugger.gems.volume");
  }

  /** Volume names come from the Docker side: none here. */
  public static String computeRubyMineGemsVolumeName(RubyRemoteSdkAdditionalData data) {
    return null;
  }

  public static void setupDockerVolume(String volumeName, String containerPath, Project project, RubyDockerProcessConnectionData data)
    throws RemoteSdkException {
  }

  public static void setupDockerComposeVolume(String volumeName, String containerPath, Project project, Map<String, String> environment,
                                              RubyDockerComposeProcessConnectionData data) throws RemoteSdkException {
  }

  public static void removeDockerVolume(String volumeName, Project project, RubyDockerProcessConnectionData data, boolean silently) {
  }

  public static void removeDockerComposeVolumes(String volumeName, Project project, RubyDockerComposeProcessConnectionData data,
                                                boolean silently) {
  }
}
