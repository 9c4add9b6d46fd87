// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi;

import com.intellij.openapi.util.TextRange;

public abstract class PsiPolyVariantReferenceBase<T extends PsiElement> {
  protected final T myElement;
  private final TextRange myRangeInElement;

  protected PsiPolyVariantReferenceBase(T element, TextRange rangeInElement) {
    myElement = element;
    myRangeInElement = rangeInElement;
  }

  public TextRange getRangeInElement() {
    return myRangeInElement;
  }

  public abstract ResolveResult[] multiResolve(boolean incompleteCode);
}
