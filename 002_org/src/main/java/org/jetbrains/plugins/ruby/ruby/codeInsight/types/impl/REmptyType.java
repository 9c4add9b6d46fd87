/*
 * Provides one shared instance standing for a type that could not be worked out, returned wherever
 * no real type is built.
 */
package org.jetbrains.plugins.ruby.ruby.codeInsight.types.impl;

import com.intellij.psi.PsiElement;
import java.util.Collection;
import java.util.Collections;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure.Symbol;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.RType;

/**
 * The unknown type: no members, not typed.
 */
public final class REmptyType implements RType {
  public static final REmptyType INSTANCE = new REmptyType();

  /**
   * The private constructor keeps INSTANCE the only object, so comparing by identity with it works
   * and no equals override is needed.
   */
  private REmptyType() {
  }

  @NotNull
  @Override
  public Collection<? extends Symbol> getMembers(@NotNull Symbol.Filter filter, @Nullable PsiElement invocationPoint) {
    return Collections.emptyList();
  }

  @Override
  public boolean isTyped() {
    return false;
  }

  @Override
  public String toString() {
    return "<empty>";
  }
}
