// Stand-in for the Docker plugin API: only the members this program calls.
package com.intellij.docker.agent.settings;

public interface DockerPortBinding {
  int getContainerPort();

  int getHostPort();

  String getHostIp();
}
