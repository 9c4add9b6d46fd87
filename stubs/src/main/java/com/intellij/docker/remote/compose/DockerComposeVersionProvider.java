// Stand-in for the Docker plugin API: only the members this program calls.
package com.intellij.docker.remote.compose;

import com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime;

public class DockerComposeVersionProvider {
  private static final DockerComposeVersionProvider INSTANCE = new DockerComposeVersionProvider();

  public static DockerComposeVersionProvider getInstance() {
    return INSTANCE;
  }

  /** Asking docker-compose for its version needs Docker: unknown here. */
  public String getDockerComposeVersion(RemoteDockerRuntime runtime) {
    return null;
  }
}
