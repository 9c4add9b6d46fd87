// Stand-in for the CSS language host: only the members this program calls.
package com.intellij.psi.css;

import com.intellij.psi.PsiElement;

public interface CssImport extends CssAtRule {
  boolean isScreen();

  PsiElement[] resolve();
}
