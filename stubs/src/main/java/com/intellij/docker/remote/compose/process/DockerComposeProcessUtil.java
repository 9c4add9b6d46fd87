// Stand-in for the Docker plugin API: only the members this program calls.
package com.intellij.docker.remote.compose.process;

import com.intellij.docker.remoteRunRuntime.RemoteDockerApplicationRuntime;
import com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime;

public final class DockerComposeProcessUtil {
  public static RemoteDockerApplicationRuntime getDockerComposeContainer(RemoteDockerRuntime runtime, String containerNameOrId) {
    return null;
  }
}
