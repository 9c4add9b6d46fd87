/*
 * Combines several types into one whose members are those every part has, found by folding
 * RTypeUtil.intersection over the parts' member lists, and which is typed only when all parts are.
 * Duplicate parts are dropped and the rest kept in first-seen order.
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
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.RType;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.RTypeUtil;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.RUnionType;

/**
 * A union of types; its members are those all of its types share.
 */
public final class RUnionTypeImpl implements RUnionType {
  private final Set<RType> myTypes;

  private RUnionTypeImpl(@NotNull Collection<? extends RType> types) {
    myTypes = Collections.unmodifiableSet(new LinkedHashSet<>(types));
  }

  @NotNull
  public static RType create(@NotNull List<RType> types) {
    return new RUnionTypeImpl(types);
  }

  @NotNull
  @Override
  public Collection<RType> getTypes() {
    return myTypes;
  }

  @NotNull
  @Override
  public Collection<? extends Symbol> getMembers(@NotNull Symbol.Filter filter, @Nullable PsiElement invocationPoint) {
    // Null marks that no part has been seen yet, so the first part's members are taken as they are
    // rather than intersected with an empty start.
    Collection<? extends Symbol> result = null;
    for (RType type : myTypes) {
      Collection<? extends Symbol> members = type.getMembers(filter, invocationPoint);
      result = result == null ? members : RTypeUtil.intersection(result, members);
    }
    // Still null here only when there were no parts, which gives no members.
    return result == null ? Collections.emptyList() : result;
  }

  @Override
  public boolean isTyped() {
    // allMatch is true on an empty stream, so a union of no types counts as typed.
    return myTypes.stream().allMatch(RType::isTyped);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof RUnionTypeImpl other && myTypes.equals(other.myTypes);
  }

  @Override
  public int hashCode() {
    return myTypes.hashCode();
  }

  @Override
  public String toString() {
    return "union" + myTypes;
  }
}
