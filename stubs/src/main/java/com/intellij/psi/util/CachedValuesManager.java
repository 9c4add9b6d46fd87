// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi.util;

import com.intellij.psi.PsiElement;

/** Values computed from the tree; without the host's modification tracking each is computed anew. */
public final class CachedValuesManager {
  public static <T> T getCachedValue(PsiElement element, CachedValueProvider<T> provider) {
    CachedValueProvider.Result<T> result = provider.compute();
    return result == null ? null : result.getValue();
  }
}
