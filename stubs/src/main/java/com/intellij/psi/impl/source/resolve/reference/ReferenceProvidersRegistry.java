// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi.impl.source.resolve.reference;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;

/** References contributed to elements; no contributor is registered here. */
public final class ReferenceProvidersRegistry {
  public static PsiReference[] getReferencesFromProviders(PsiElement element) {
    return PsiReference.EMPTY_ARRAY;
  }
}
