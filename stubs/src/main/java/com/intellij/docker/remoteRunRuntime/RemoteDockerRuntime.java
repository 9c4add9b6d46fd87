// Stand-in for the Docker plugin API: only the members this program calls.
package com.intellij.docker.remoteRunRuntime;

import com.intellij.docker.DockerCloudConfiguration;
import com.intellij.openapi.project.Project;
import com.intellij.remoteServer.util.ServerRuntimeException;

public class RemoteDockerRuntime {
  private final DockerCloudConfiguration account;

  private RemoteDockerRuntime(DockerCloudConfiguration account) {
    this.account = account;
  }

  public static RemoteDockerRuntime create(DockerCloudConfiguration account, Project project) throws ServerRuntimeException {
    return new RemoteDockerRuntime(account);
  }

  public DockerCloudConfiguration getAccount() {
    return account;
  }

  /** Looking a container up needs Docker: none is found here. */
  public RemoteDockerApplicationRuntime findContainerByNameOrId(String nameOrId) {
    return null;
  }
}
