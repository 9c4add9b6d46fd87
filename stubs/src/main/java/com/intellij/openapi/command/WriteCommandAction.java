// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.command;

import com.intellij.openapi.project.Project;

public final class WriteCommandAction {
  /** There is no undo stack here: the command runs at once. */
  public static void runWriteCommandAction(Project project, Runnable runnable) {
    runnable.run();
  }
}
