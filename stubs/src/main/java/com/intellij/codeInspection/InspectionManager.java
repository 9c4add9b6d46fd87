// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.codeInspection;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;

public class InspectionManager {
  private static final InspectionManager INSTANCE = new com.intellij.codeInspection.ex.InspectionManagerEx();

  /**
   * The project is ignored and one shared instance is returned, unlike the platform's per-project
   * service.
   */
  public static InspectionManager getInstance(Project project) {
    return INSTANCE;
  }

  public ProblemDescriptor createProblemDescriptor(PsiElement startElement, PsiElement endElement, String descriptionTemplate,
                                                   ProblemHighlightType highlightType, boolean onTheFly, LocalQuickFix... fixes) {
    return new ProblemDescriptor(startElement, endElement, descriptionTemplate, highlightType, fixes);
  }
}
