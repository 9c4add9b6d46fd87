// Stand-in for the Docker plugin API: only the members this program calls.
package com.intellij.docker.remoteRunRuntime;

import com.intellij.docker.agent.DockerAgentContainer;
import com.intellij.execution.process.ProcessOutput;
import com.intellij.remoteServer.util.ServerRuntimeException;
import java.io.IOException;

public class RemoteDockerApplicationRuntime {
  public static RemoteDockerApplicationRuntime create(RemoteDockerRuntime runtime, DockerAgentContainer container) {
    return new RemoteDockerApplicationRuntime();
  }

  /** Running a command in a container needs Docker: no output here. */
  public ProcessOutput exec(String... command) throws IOException, ServerRuntimeException {
    return new ProcessOutput();
  }

  public Inspection inspect() {
    return new Inspection();
  }

  public void start() {
  }

  public static final class Inspection {
    public boolean isRunning() {
      return false;
    }
  }
}
