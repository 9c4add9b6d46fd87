// Stand-in for the Ruby plugin's Rails JavaScript support: only the members this program calls.
package com.intellij.ruby.javascript.rails.stimulus;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.ResolveResult;
import com.intellij.util.IncorrectOperationException;

/** A reference from a Ruby string to a Stimulus controller or one of its members. */
public abstract class StimulusReference implements PsiReference {
  protected final PsiElement myElement;

  protected StimulusReference(PsiElement referenceElement, PsiElement stringOrSymbol) {
    myElement = referenceElement;
  }

  protected abstract ResolveResult[] multiResolveInner(boolean incompleteCode);

  public abstract String getCanonicalText();

  public abstract PsiElement handleElementRename(String newElementName) throws IncorrectOperationException;

  @Override
  public PsiElement getElement() {
    return myElement;
  }

  @Override
  public abstract TextRange getRangeInElement();

  @Override
  public PsiElement resolve() {
    ResolveResult[] results = multiResolveInner(false);
    return results.length == 1 ? results[0].getElement() : null;
  }
}
