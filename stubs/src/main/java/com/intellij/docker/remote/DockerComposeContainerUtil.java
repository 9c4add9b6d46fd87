// Stand-in for the Docker plugin API: only the members this program calls.
package com.intellij.docker.remote;

import com.intellij.docker.agent.DockerAgentContainer;
import com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime;

public final class DockerComposeContainerUtil {
  public static DockerAgentContainer findContainerByServiceName(RemoteDockerRuntime runtime, DockerComposeCredentialsHolder credentials) {
    return null;
  }
}
