// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.testIntegration;

import com.intellij.psi.PsiElement;

public final class TestFinderHelper {
  /** No test finder is registered here. */
  public static boolean isTest(PsiElement element) {
    return false;
  }
}
