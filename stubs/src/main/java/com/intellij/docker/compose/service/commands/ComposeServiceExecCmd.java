// Stand-in for the Docker plugin API: only the members this program calls.
package com.intellij.docker.compose.service.commands;

public class ComposeServiceExecCmd extends AbstractServiceCmd<ComposeServiceExecCmd> {
  public ComposeServiceExecCmd withSetupWorkingDirectory(boolean setup) {
    return this;
  }
}
