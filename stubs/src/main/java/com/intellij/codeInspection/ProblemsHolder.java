// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.codeInspection;

import com.intellij.psi.PsiFile;
import java.util.List;

public class ProblemsHolder {
  private final PsiFile myFile;
  private final boolean myOnTheFly;
  private final List<ProblemDescriptor> myResults = new java.util.ArrayList<>();

  /**
   * The manager is ignored; problems are built through the shared InspectionManager instance,
   * where the platform uses this manager.
   */
  public ProblemsHolder(InspectionManager manager, PsiFile file, boolean onTheFly) {
    myFile = file;
    myOnTheFly = onTheFly;
  }

  public void registerProblem(ProblemDescriptor descriptor) {
    myResults.add(descriptor);
  }

  public void registerProblem(com.intellij.psi.PsiElement element, String descriptionTemplate) {
    registerProblem(InspectionManager.getInstance(getProject()).createProblemDescriptor(element, element, descriptionTemplate,
      ProblemHighlightType.GENERIC_ERROR_OR_WARNING, myOnTheFly));
  }

  public List<ProblemDescriptor> getResults() {
    return myResults;
  }

  public com.intellij.openapi.project.Project getProject() {
    return myFile == null ? null : myFile.getProject();
  }

  public boolean isOnTheFly() {
    return myOnTheFly;
  }
}
