// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.execution.process;

import com.intellij.openapi.progress.ProgressIndicator;

public class CapturingProcessRunner {
  public CapturingProcessRunner(ProcessHandler handler) {
  }

  /** Running processes is the host's: no output here. */
  public ProcessOutput runProcess() {
    return new ProcessOutput();
  }

  public ProcessOutput runProcess(ProgressIndicator indicator) {
    return runProcess();
  }
}
