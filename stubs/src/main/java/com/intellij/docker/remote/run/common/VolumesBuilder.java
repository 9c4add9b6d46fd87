// Stand-in for the Docker plugin API: only the members this program calls.
package com.intellij.docker.remote.run.common;

import com.intellij.docker.agent.settings.DockerVolumeBinding;
import com.intellij.docker.agent.settings.DockerVolumeBindingImpl;
import java.util.ArrayList;
import java.util.List;

public final class VolumesBuilder {
  private final List<DockerVolumeBinding> bindings = new ArrayList<>();

  public static VolumesBuilder builder() {
    return new VolumesBuilder();
  }

  public VolumesBuilder addBoundVolume(String hostPath, String containerPath) {
    return addBoundVolume(containerPath, hostPath, false);
  }

  public VolumesBuilder addBoundVolume(String containerPath, String hostPath, boolean readOnly) {
    bindings.add(new DockerVolumeBindingImpl(containerPath, hostPath, readOnly));
    return this;
  }

  public DockerVolumeBinding[] build() {
    return bindings.toArray(new DockerVolumeBinding[0]);
  }
}
