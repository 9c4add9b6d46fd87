// Stand-in for the Docker plugin API: only the members this program calls.
package com.intellij.docker.agent.compose.beans;

import java.util.List;

public interface DockerComposeServiceBase {
  List<Object> getPorts();
}
