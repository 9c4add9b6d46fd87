// Stand-in for the Docker plugin API: only the members this program calls.
package com.intellij.docker.agent.settings;

/**
 * Mutable port binding; fields stay zero or null until set.
 */
public class DockerPortBindingImpl implements DockerPortBinding {
  private int containerPort;
  private int hostPort;
  private String hostIp;

  @Override
  public int getContainerPort() {
    return containerPort;
  }

  public void setContainerPort(int containerPort) {
    this.containerPort = containerPort;
  }

  @Override
  public int getHostPort() {
    return hostPort;
  }

  public void setHostPort(int hostPort) {
    this.hostPort = hostPort;
  }

  @Override
  public String getHostIp() {
    return hostIp;
  }

  public void setHostIp(String hostIp) {
    this.hostIp = hostIp;
  }
}
