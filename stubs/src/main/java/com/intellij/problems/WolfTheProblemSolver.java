// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.problems;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Condition;
import com.intellij.openapi.vfs.VirtualFile;

public final class WolfTheProblemSolver {
  public static WolfTheProblemSolver getInstance(Project project) {
    return new WolfTheProblemSolver();
  }

  /** Problem files are found by the host's highlighting: none here. */
  public boolean hasProblemFilesBeneath(Condition<? super VirtualFile> condition) {
    return false;
  }
}
