// Stand-in for the Docker plugin API: only the members this program calls.
package com.intellij.docker.remote;

import com.intellij.docker.remote.run.common.VolumesBuilder;
import com.intellij.openapi.project.Project;
import com.intellij.remote.RemoteSdkAdditionalData;
import java.util.Map;

public final class DockerProcessUtil {
  public static DockerCredentialsHolder getDockerCredentialsHolder(RemoteSdkAdditionalData data) {
    return data.connectionCredentials().getCredentials() instanceof DockerCredentialsHolder holder ? holder : null;
  }

  /** Which host variables Docker rejects is the Docker plugin's knowledge: none is removed here. */
  public static void removeIncorrectVariables(Map<String, String> environment) {
  }

  public static VolumesBuilder setupVolumesBinds(Project project, DockerContainerSettings settings) {
    VolumesBuilder builder = VolumesBuilder.builder();
    if (settings != null) {
      for (var binding : settings.getVolumeBindings()) {
        builder.addBoundVolume(binding.getContainerPath(), binding.getHostPath(), binding.isReadOnly());
      }
    }
    return builder;
  }
}
