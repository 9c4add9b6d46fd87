// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.lang.javascript.psi;

import com.intellij.psi.PsiElement;
import com.intellij.psi.ResolveResult;

public interface JSReferenceExpression extends JSExpression {
  ResolveResult[] multiResolve(boolean incompleteCode);

  PsiElement getQualifier();
}
