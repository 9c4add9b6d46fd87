/*
 * Combines several types into one whose member lookup merges each part's members through
 * RTypeUtil.union, and which counts as typed if any part is typed. Duplicate parts are dropped and
 * the rest kept in first-seen order.
 */
package org.jetbrains.plugins.ruby.ruby.codeInsight.types.impl;

import com.intellij.psi.PsiElement;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure.Symbol;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.RIntersectionType;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.RType;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.RTypeUtil;

/**
 * An intersection of types; its members are those of any of its types.
 */
public final class RIntersectionTypeImpl implements RIntersectionType {
  private final Set<RType> myTypes;

  private RIntersectionTypeImpl(@NotNull Collection<? extends RType> types) {
    // LinkedHashSet drops duplicates while keeping input order, so [A, B, A] holds [A, B]; the
    // unmodifiable wrapper lets getTypes hand out the set directly.
    myTypes = Collections.unmodifiableSet(new LinkedHashSet<>(types));
  }

  @NotNull
  public static RType create(@NotNull List<RType> types) {
    // No flattening or simplification happens: an empty or one-element list still gives an
    // intersection wrapper.
    return new RIntersectionTypeImpl(types);
  }

  @NotNull
  @Override
  public Collection<RType> getTypes() {
    return myTypes;
  }

  @NotNull
  @Override
  public Collection<? extends Symbol> getMembers(@NotNull Symbol.Filter filter, @Nullable PsiElement invocationPoint) {
    // Starts from the empty list and merges in each part's members, so no parts gives no members.
    Collection<? extends Symbol> result = Collections.emptyList();
    for (RType type : myTypes) {
      result = RTypeUtil.union(result, type.getMembers(filter, invocationPoint));
    }
    return result;
  }

  @Override
  public boolean isTyped() {
    // anyMatch is false on an empty set, so an intersection of no types is untyped.
    return myTypes.stream().anyMatch(RType::isTyped);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof RIntersectionTypeImpl other && myTypes.equals(other.myTypes);
  }

  @Override
  public int hashCode() {
    return myTypes.hashCode();
  }

  @Override
  public String toString() {
    return "intersection" + myTypes;
  }
}
