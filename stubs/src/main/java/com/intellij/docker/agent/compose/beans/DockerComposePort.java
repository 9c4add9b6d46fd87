// Stand-in for the Docker plugin API: only the members this program calls.
package com.intellij.docker.agent.compose.beans;

import java.util.Objects;
import kotlin.ranges.IntRange;

public class DockerComposePort {
  private final String hostIp;
  private final int hostPort;
  private final int containerPort;

  public DockerComposePort(String hostIp, int hostPort, int containerPort) {
    this.hostIp = hostIp;
    this.hostPort = hostPort;
    this.containerPort = containerPort;
  }

  public IntRange getContainerPort() {
    return new IntRange(containerPort, containerPort);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof DockerComposePort port &&
           Objects.equals(hostIp, port.hostIp) && hostPort == port.hostPort && containerPort == port.containerPort;
  }

  @Override
  public int hashCode() {
    return Objects.hash(hostIp, hostPort, containerPort);
  }

  @Override
  public String toString() {
    return hostIp + ":" + hostPort + ":" + containerPort;
  }
}
