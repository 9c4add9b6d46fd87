// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.codeInsight.completion;

import com.intellij.psi.PsiFile;

import com.intellij.psi.PsiElement;

public class CompletionParameters {
  private final PsiElement myPosition;

  public CompletionParameters(PsiElement position) {
    myPosition = position;
  }

  public PsiElement getPosition() {
    return myPosition;
  }

  public PsiFile getOriginalFile() {
    return myPosition.getContainingFile();
  }
}
