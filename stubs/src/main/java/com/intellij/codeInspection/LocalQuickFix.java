// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.codeInspection;

import com.intellij.openapi.project.Project;

public interface LocalQuickFix {
  LocalQuickFix[] EMPTY_ARRAY = new LocalQuickFix[0];

  String getFamilyName();

  void applyFix(Project project, ProblemDescriptor descriptor);
}
