// Stand-in for the Docker plugin API: only the members this program calls.
package com.intellij.docker.remote;

import com.intellij.docker.DockerCloudConfiguration;
import com.intellij.util.PathMappingSettings;
import java.util.List;

public class DockerComposeConfigMappingCollector {
  public DockerComposeConfigMappingCollector(String composeFile) {
  }

  /** Reading the compose configuration needs the Docker plugin: no mappings here. */
  public PathMappingSettings collect(DockerCloudConfiguration account, String serviceName, List<String> composeFiles) {
    return new PathMappingSettings();
  }
}
