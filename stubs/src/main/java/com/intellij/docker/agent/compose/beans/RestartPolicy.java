// Stand-in for the Docker plugin API: only the members this program calls.
package com.intellij.docker.agent.compose.beans;

public final class RestartPolicy {
  public static RestartPolicy noRestart() {
    return new RestartPolicy();
  }
}
