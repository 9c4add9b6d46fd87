// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.execution.process;

public abstract class ProcessAdapter {
  public void processTerminated(ProcessEvent event) {
  }
}
