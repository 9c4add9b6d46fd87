// Stand-in for the Ruby Docker support this code builds on: only the members this program calls.
package com.intellij.docker.remote.ruby;

import com.intellij.docker.remote.run.runtime.DockerExecProcess;
import com.intellij.execution.process.ProcessHandler;
import java.nio.charset.Charset;

public class RubyDockerProcessHandler extends ProcessHandler {
  public RubyDockerProcessHandler(DockerExecProcess process, String commandLine, Charset charset) {
  }
}
