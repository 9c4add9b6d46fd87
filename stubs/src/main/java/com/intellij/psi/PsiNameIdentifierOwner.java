// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi;

public interface PsiNameIdentifierOwner extends PsiNamedElement {
  default PsiElement getNameIdentifier() {
    return null;
  }
}
