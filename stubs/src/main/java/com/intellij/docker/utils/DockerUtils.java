// Stand-in for the Docker plugin API: only the members this program calls.
package com.intellij.docker.utils;

import com.intellij.docker.DockerCloudConfiguration;

public final class DockerUtils {
  /** Docker connections are configured in the Docker plugin: none is known here. */
  public static DockerCloudConfiguration getDockerCloudConfiguration(String accountName) {
    return null;
  }
}
