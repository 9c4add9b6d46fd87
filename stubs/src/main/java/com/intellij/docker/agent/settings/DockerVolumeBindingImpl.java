// Stand-in for the Docker plugin API: only the members this program calls.
package com.intellij.docker.agent.settings;

/**
 * Immutable volume binding; getters return the constructor values unchanged.
 */
public class DockerVolumeBindingImpl implements DockerVolumeBinding {
  private final String containerPath;
  private final String hostPath;
  private final boolean readOnly;

  public DockerVolumeBindingImpl(String containerPath, String hostPath, boolean readOnly) {
    this.containerPath = containerPath;
    this.hostPath = hostPath;
    this.readOnly = readOnly;
  }

  @Override
  public String getContainerPath() {
    return containerPath;
  }

  @Override
  public String getHostPath() {
    return hostPath;
  }

  @Override
  public boolean isReadOnly() {
    return readOnly;
  }
}
