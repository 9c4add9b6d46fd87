// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi.util;

import com.intellij.psi.PsiElement;
import java.util.function.Function;

/** A value computed from a PSI element; there are no PSI changes to cache across here, so it is computed on each request. */
public final class PsiCacheKey<T, H extends PsiElement> {
  private final Function<? super H, ? extends T> function;

  private PsiCacheKey(Function<? super H, ? extends T> function) {
    this.function = function;
  }

  public static <T, H extends PsiElement> PsiCacheKey<T, H> create(String name, Function<? super H, ? extends T> function) {
    return new PsiCacheKey<>(function);
  }

  public T getValue(H element) {
    return function.apply(element);
  }
}
