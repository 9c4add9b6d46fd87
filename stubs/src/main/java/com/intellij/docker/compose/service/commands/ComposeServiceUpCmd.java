// Stand-in for the Docker plugin API: only the members this program calls.
package com.intellij.docker.compose.service.commands;

public class ComposeServiceUpCmd extends AbstractServiceCmd<ComposeServiceUpCmd> {
  public ComposeServiceUpCmd withDetached(boolean detached) {
    return this;
  }

  public ComposeServiceUpCmd withNoDeps(boolean noDeps) {
    return this;
  }
}
