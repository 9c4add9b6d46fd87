// Stand-in for the Ruby Docker support this code builds on: only the members this program calls.
package com.intellij.docker.remote.ruby.compose;

import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import java.util.List;

public class RubyDockerRebuildQuickfix implements LocalQuickFix {
  private final String myTitle;
  private final List<String> myCommand;

  public RubyDockerRebuildQuickfix(Module module, String title, List<String> command) {
    myTitle = title;
    myCommand = command;
  }

  @Override
  public String getFamilyName() {
    return myTitle;
  }

  /** Running the rebuild needs the host's terminal: nothing runs here. */
  @Override
  public void applyFix(Project project, ProblemDescriptor descriptor) {
  }

  public List<String> getCommand() {
    return myCommand;
  }
}
