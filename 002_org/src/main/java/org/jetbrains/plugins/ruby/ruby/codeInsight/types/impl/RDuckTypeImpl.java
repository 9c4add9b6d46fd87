/*
 * Describes a value by the members it responds to rather than by a class: the member symbols are
 * copied once at construction, filtered on each lookup, and compared in order for equality.
 */
package org.jetbrains.plugins.ruby.ruby.codeInsight.types.impl;

import com.intellij.psi.PsiElement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure.Symbol;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.RDuckType;

/**
 * A duck type holding the members it was built from.
 */
public class RDuckTypeImpl implements RDuckType {
  private final List<Symbol> myMembers;

  public RDuckTypeImpl(@NotNull Collection<? extends Symbol> members) {
    // The copy shields the type from later changes to the caller's collection and fixes the order
    // that equals compares.
    myMembers = new ArrayList<>(members);
  }

  @NotNull
  @Override
  public Collection<? extends Symbol> getMembers(@NotNull Symbol.Filter filter, @Nullable PsiElement invocationPoint) {
    return myMembers.stream().filter(filter::accept).toList();
  }

  @Override
  public boolean isTyped() {
    // Untyped even when members are present.
    return false;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof RDuckTypeImpl other && myMembers.equals(other.myMembers);
  }

  @Override
  public int hashCode() {
    return Objects.hash(myMembers);
  }
}
