// Stand-in for the Docker plugin API: only the members this program calls.
package com.intellij.docker.compose.service;

import com.intellij.docker.compose.service.commands.ComposeServiceRunCmd;
import com.intellij.docker.compose.service.commands.ComposeServiceUpCmd;
import com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime;

/**
 * Every call returns a fresh command; the runtime goes unused.
 */
public class DockerComposeServiceClient {
  public static DockerComposeServiceClient getInstance(RemoteDockerRuntime runtime) {
    return new DockerComposeServiceClient();
  }

  public ComposeServiceRunCmd runServiceCmd() {
    return new ComposeServiceRunCmd();
  }

  public ComposeServiceUpCmd upServicesCmd() {
    return new ComposeServiceUpCmd();
  }
}
