/*
 * Defines member lookup for Ruby types. Implementors supply the filtered member collection, and
 * the default methods build iteration and by-name lookup on top of it.
 */
package org.jetbrains.plugins.ruby.ruby.codeInsight.types;

import com.intellij.psi.PsiElement;
import java.util.Collection;
import java.util.function.Consumer;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure.Symbol;

/**
 * A Ruby type: a set of members, and whether it is known (typed) or only inferred from usage.
 */
public interface RType {
  @NotNull
  Collection<? extends Symbol> getMembers(@NotNull Symbol.Filter filter, @Nullable PsiElement invocationPoint);

  default void processMembers(@NotNull Symbol.Filter filter, @Nullable PsiElement invocationPoint, @NotNull Consumer<? super Symbol> consumer) {
    getMembers(filter, invocationPoint).forEach(consumer);
  }

  @Nullable
  default Symbol getMemberForName(@NotNull String name, @NotNull Symbol.Filter filter, @Nullable PsiElement invocationPoint) {
    // A linear scan returns the first member whose name equals the given one, or null when none
    // does. Each call fetches the members anew.
    for (Symbol member : getMembers(filter, invocationPoint)) {
      if (name.equals(member.getName())) {
        return member;
      }
    }
    return null;
  }

  boolean isTyped();
}
