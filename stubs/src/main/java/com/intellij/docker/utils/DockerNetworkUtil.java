// Stand-in for the Docker plugin API: only the members this program calls.
package com.intellij.docker.utils;

import com.intellij.docker.DockerCloudConfiguration;
import java.util.List;

public final class DockerNetworkUtil {
  /** The host's address on the Docker network needs Docker: unknown here. */
  public static String getDockerNetworkInterface(DockerCloudConfiguration account) {
    return null;
  }

  public static List<String> getExplicitHostDockerInternalMappingIfRequired(DockerCloudConfiguration account) {
    return List.of();
  }
}
