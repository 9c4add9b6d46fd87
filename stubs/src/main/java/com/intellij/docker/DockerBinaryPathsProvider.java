// Stand-in for the Docker plugin API: only the members this program calls.
package com.intellij.docker;

public final class DockerBinaryPathsProvider {
  /** The docker binary as found on the PATH; no configured path is known here. */
  public static String computeDockerPath() {
    return "docker";
  }
}
