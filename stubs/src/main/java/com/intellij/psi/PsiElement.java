// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;

public interface PsiElement {
  Project getProject();

  Language getLanguage();

  PsiElement getParent();

  PsiElement findElementAt(int offset);

  String getText();

  TextRange getTextRange();

  void accept(PsiElementVisitor visitor);
}
