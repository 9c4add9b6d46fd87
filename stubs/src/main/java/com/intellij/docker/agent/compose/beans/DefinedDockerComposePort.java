// Stand-in for the Docker plugin API: only the members this program calls.
package com.intellij.docker.agent.compose.beans;

public class DefinedDockerComposePort {
  private final DockerComposePort value;

  public DefinedDockerComposePort(DockerComposePort value) {
    this.value = value;
  }

  public DockerComposePort getValue() {
    return value;
  }
}
