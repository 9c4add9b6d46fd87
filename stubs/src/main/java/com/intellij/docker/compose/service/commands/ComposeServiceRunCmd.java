// Stand-in for the Docker plugin API: only the members this program calls.
package com.intellij.docker.compose.service.commands;

import com.intellij.docker.agent.compose.beans.RestartPolicy;
import com.intellij.execution.ExecutionException;
import com.intellij.remoteServer.util.ServerRuntimeException;
import java.io.IOException;
import java.util.Map;

public class ComposeServiceRunCmd extends AbstractServiceCmd<ComposeServiceRunCmd> {
  public ComposeServiceRunCmd withEnvs(Map<String, String> envs) {
    return this;
  }

  public ComposeServiceRunCmd withRestartPolicy(RestartPolicy policy) {
    return this;
  }

  public ComposeServiceRunCmd withName(String name) {
    return this;
  }

  public ComposeServiceRunCmd withDetached(boolean detached) {
    return this;
  }

  /** Running a service needs Docker: no container is started here. */
  public String execDetached() throws ServerRuntimeException, ExecutionException, IOException {
    return null;
  }
}
