// Stand-in for the Docker plugin API: only the members this program calls.
package com.intellij.docker.remote.run.runtime;

import com.intellij.docker.agent.DockerAgentDeploymentConfig;
import com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime;
import com.intellij.remoteServer.util.ServerRuntimeException;
import java.io.IOException;

public class DockerExecProcess {
  public static final class Factory {
    /** Starting a container needs Docker, which is not reachable here: it fails. */
    public static DockerExecProcess startProcessWithRemove(RemoteDockerRuntime runtime, DockerAgentDeploymentConfig config)
      throws ServerRuntimeException, IOException {
      throw new IOException("Docker is not reachable");
    }
  }
}
