// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.lang.javascript.injections;

import com.intellij.psi.PsiElement;

/** Whether a string holds markup or CSS is decided by the JavaScript injection rules, which are not here: neither. */
public final class JSInjectionController {
  public enum HtmlInjectionKind {
    NONE, HTML, REACT_JSX
  }

  public static HtmlInjectionKind willInjectHtml(PsiElement host) {
    return HtmlInjectionKind.NONE;
  }

  public static boolean willInjectCss(PsiElement host) {
    return false;
  }
}
