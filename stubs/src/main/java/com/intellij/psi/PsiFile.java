// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi;

public interface PsiFile extends PsiElement {
  PsiFile[] EMPTY_ARRAY = new PsiFile[0];

  FileViewProvider getViewProvider();

  @Override
  default PsiFile getContainingFile() {
    return this;
  }
}
