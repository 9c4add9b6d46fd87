// Stand-in for the Docker plugin API: only the members this program calls.
package com.intellij.docker.remote.run;

import com.intellij.docker.agent.settings.DockerVolumesFrom;
import com.intellij.docker.compose.service.commands.SharedVolume;
import com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime;
import com.intellij.remoteServer.util.ServerRuntimeException;
import java.io.File;
import java.io.IOException;
import java.util.List;

public abstract class DockerHelpersImageCreator {
  public DockerHelpersImageCreator(String repository, String versionLabel, String directory, String directoryEnv, String serviceName) {
  }

  protected abstract List<File> getHelpersRoots();

  /** Building the helpers image needs Docker: no volumes here. */
  public DockerVolumesFrom[] getHelpersContainerVolumesFrom(RemoteDockerRuntime runtime) throws IOException, ServerRuntimeException {
    return new DockerVolumesFrom[0];
  }

  public SharedVolume getHelpersContainerSharedVolume(RemoteDockerRuntime runtime) throws IOException, ServerRuntimeException {
    return null;
  }
}
