// Stand-in for the Docker plugin API: only the members this program calls.
package com.intellij.docker.agent.compose.beans.v2;

import com.intellij.docker.agent.compose.beans.DockerComposeConfiguration;
import java.util.Map;

public interface DockerComposeConfigurationV2 extends DockerComposeConfiguration {
  Map<String, Object> getServices();
}
