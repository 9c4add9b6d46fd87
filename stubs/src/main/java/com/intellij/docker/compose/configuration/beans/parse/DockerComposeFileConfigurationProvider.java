// Stand-in for the Docker plugin API: only the members this program calls.
package com.intellij.docker.compose.configuration.beans.parse;

import com.intellij.docker.DockerCloudConfiguration;
import com.intellij.docker.agent.compose.beans.DockerComposeConfiguration;
import java.io.IOException;
import java.util.List;

public class DockerComposeFileConfigurationProvider {
  private static final DockerComposeFileConfigurationProvider INSTANCE = new DockerComposeFileConfigurationProvider();

  public static DockerComposeFileConfigurationProvider getInstance() {
    return INSTANCE;
  }

  /** Reading compose files needs the Docker plugin: there is no configuration here. */
  public DockerComposeConfiguration getConfigFor(DockerCloudConfiguration account, List<String> composeFiles) throws IOException {
    return null;
  }
}
