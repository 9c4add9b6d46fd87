// Stand-in for the Ruby Docker support this code builds on: only the members this program calls.
package com.intellij.docker.remote.ruby.run;

import com.intellij.docker.compose.service.DockerComposeServiceClient;
import com.intellij.docker.remote.ruby.compose.RubyDockerComposeExecutionData;
import com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime;
import com.intellij.execution.ExecutionException;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.remoteServer.util.ServerRuntimeException;
import java.io.IOException;

public enum RubyDockerComposeCommandType {
  MIXED, EXEC, SDK_CONTAINER, RUN;

  /** Running through docker-compose needs Docker, which is not reachable here: it fails. */
  public ProcessHandler buildDockerCommandLineAndExecute(RubyDockerComposeExecutionData data, RemoteDockerRuntime runtime,
                                                         DockerComposeServiceClient client, boolean isConsole)
    throws ExecutionException, IOException, ServerRuntimeException {
    throw new ExecutionException("Docker is not reachable");
  }
}
