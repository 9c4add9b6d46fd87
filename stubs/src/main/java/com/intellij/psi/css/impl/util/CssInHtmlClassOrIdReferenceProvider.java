// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi.css.impl.util;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceProvider;
import com.intellij.psi.filters.ElementFilter;
import com.intellij.util.ProcessingContext;

/** CSS class and id references in markup; resolving them needs the CSS index, so no reference is made here. */
public class CssInHtmlClassOrIdReferenceProvider extends PsiReferenceProvider {
  public ElementFilter getFilter() {
    return null;
  }

  @Override
  public PsiReference[] getReferencesByElement(PsiElement element, ProcessingContext context) {
    return PsiReference.EMPTY_ARRAY;
  }
}
