// Stand-in for the CSS language host: only the members this program calls.
package com.intellij.css.util;

import com.intellij.lang.Language;
import com.intellij.psi.PsiElement;
import com.intellij.psi.css.CssTerm;
import com.intellij.psi.css.CssTermList;

public final class CssPsiUtil {
  /** The first term inside the element, going down through term lists; the element itself otherwise. */
  public static PsiElement getFirstDeepestTerm(PsiElement element) {
    while (element instanceof CssTermList && ((CssTermList)element).getTerms().length > 0) {
      element = ((CssTermList)element).getTerms()[0];
    }
    return element;
  }

  public static PsiElement getLastDeepestTerm(PsiElement element) {
    while (element instanceof CssTermList && ((CssTermList)element).getTerms().length > 0) {
      CssTerm[] terms = ((CssTermList)element).getTerms();
      element = terms[terms.length - 1];
    }
    return element;
  }

  public static Language getStylesheetLanguage(PsiElement element) {
    return element == null ? null : element.getLanguage();
  }
}
