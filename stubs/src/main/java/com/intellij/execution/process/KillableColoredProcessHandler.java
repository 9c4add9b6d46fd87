// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.execution.process;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;

public class KillableColoredProcessHandler extends ProcessHandler {
  private final GeneralCommandLine myCommandLine;

  public KillableColoredProcessHandler(GeneralCommandLine commandLine) throws ExecutionException {
    myCommandLine = commandLine;
  }

  public String getCommandLineForLog() {
    return myCommandLine.getCommandLineString();
  }
}
