// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.codeInsight.completion;

import com.intellij.psi.PsiElement;

public final class CompletionUtil {
  /** Without a completion copy, an element is its own original. */
  public static <T extends PsiElement> T getOriginalOrSelf(T element) {
    return element;
  }
}
