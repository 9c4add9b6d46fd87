// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.execution.process;

public class ProcessOutput {
  private final String myStdout;
  private final String myStderr;
  private final int myExitCode;
  private final boolean myExitCodeSet;

  public ProcessOutput() {
    myStdout = "";
    myStderr = "";
    myExitCode = -1;
    myExitCodeSet = false;
  }

  public ProcessOutput(String stdout, String stderr, int exitCode) {
    myStdout = stdout;
    myStderr = stderr;
    myExitCode = exitCode;
    myExitCodeSet = true;
  }

  public boolean isExitCodeSet() {
    return myExitCodeSet;
  }

  /** Processes are not cancelled here. */
  public boolean isCancelled() {
    return false;
  }

  public String getStdout() {
    return myStdout;
  }

  public String getStderr() {
    return myStderr;
  }

  public int getExitCode() {
    return myExitCode;
  }
}
