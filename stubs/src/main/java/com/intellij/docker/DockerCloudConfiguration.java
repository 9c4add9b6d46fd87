// Stand-in for the Docker plugin API: only the members this program calls.
package com.intellij.docker;

public class DockerCloudConfiguration {
  public String getMachine() {
    return null;
  }
}
