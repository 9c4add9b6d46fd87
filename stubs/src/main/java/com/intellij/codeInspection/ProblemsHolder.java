// Stand-in for the IDE platform: the problems found in a file; no inspection runs here, so there are none.
package com.intellij.codeInspection;

import com.intellij.psi.PsiFile;
import java.util.List;

public class ProblemsHolder {
  public ProblemsHolder(InspectionManager manager, PsiFile file, boolean onTheFly) {
  }

  public List<ProblemDescriptor> getResults() {
    return List.of();
  }
}
