/*
 * Turns a Symbol, with optional variance-tagged type arguments, into an RSymbolType backed by a
 * private record, so a caller holding a symbol gets a typed result whose members come from that
 * symbol. The creators that take only a project, a name or other types answer with
 * REmptyType.INSTANCE, and the primitive-type creator answers null, so callers must be ready for
 * an untyped or missing result.
 */
package org.jetbrains.plugins.ruby.ruby.codeInsight.types;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Pair;
import com.intellij.psi.PsiElement;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure.Symbol;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.impl.REmptyType;

/**
 * Creates types. A type named by a qualified name needs the project's symbol index, which is not
 * here, so those creators give the empty type.
 */
public final class RTypeFactory {
  private RTypeFactory() {
  }

  @NotNull
  public static RType createTypeBySymbol(@Nullable Symbol symbol) {
    // A null symbol gives the empty type instead of failing, and a symbol on its own gets an
    // empty, immutable argument list from List.of().
    return symbol == null ? REmptyType.INSTANCE : new SymbolType(symbol, List.of());
  }

  @NotNull
  public static RType createTypeBySymbol(@NotNull Symbol symbol, @NotNull List<Pair<RubyVariance, RType>> typeArguments) {
    // The record stores the caller's list as passed, so later changes to that list show through
    // getTypeArguments.
    return new SymbolType(symbol, typeArguments);
  }

  @NotNull
  public static RType createTypeByFQN(@NotNull Project project, @NotNull String fqn) {
    return REmptyType.INSTANCE;
  }

  @Nullable
  public static RType createTypeForPrimitiveTypes(@NotNull Project project, @NotNull String name, @Nullable PsiElement context) {
    // Unlike the other creators this gives null, not the empty type, so callers must check for it.
    return null;
  }

  @NotNull
  public static RType createBoolType(@NotNull Project project) {
    return REmptyType.INSTANCE;
  }

  @NotNull
  public static RType createTrueType(@NotNull Project project) {
    return REmptyType.INSTANCE;
  }

  @NotNull
  public static RType createFalseType(@NotNull Project project) {
    return REmptyType.INSTANCE;
  }

  @NotNull
  public static RType createSymbolType(@NotNull Project project) {
    return REmptyType.INSTANCE;
  }

  @NotNull
  public static RType createHashType(@NotNull Project project, @NotNull RType keyType, @NotNull RType valueType) {
    return REmptyType.INSTANCE;
  }

  /**
   * As a record, its equality and hash code come from its components, so two symbol types are
   * equal when their symbols and argument lists are equal.
   */
  private record SymbolType(@NotNull Symbol symbol, @NotNull List<Pair<RubyVariance, RType>> typeArguments) implements RSymbolType {
    @NotNull
    @Override
    public Symbol getSymbol() {
      return symbol;
    }

    @NotNull
    @Override
    public List<Pair<RubyVariance, RType>> getTypeArguments() {
      return typeArguments;
    }

    @NotNull
    @Override
    public Collection<? extends Symbol> getMembers(@NotNull Symbol.Filter filter, @Nullable PsiElement invocationPoint) {
      // Streams the symbol's own members through the filter into an unmodifiable list.
      return symbol.getMembers().stream().filter(filter::accept).toList();
    }

    @Override
    public boolean isTyped() {
      return true;
    }

    @Override
    public String toString() {
      // Objects.toString prints "null" for a symbol without a name instead of throwing.
      return Objects.toString(symbol.getName());
    }
  }
}
