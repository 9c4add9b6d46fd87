// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.lang.javascript;

import com.intellij.lang.injection.MultiHostRegistrar;
import com.intellij.psi.PsiElement;

public final class JSLanguageInjector {
  /** Regular expressions are injected by the RegExp language support, which is not here. */
  public static void injectInRegexLiteral(MultiHostRegistrar registrar, PsiElement host) {
  }
}
