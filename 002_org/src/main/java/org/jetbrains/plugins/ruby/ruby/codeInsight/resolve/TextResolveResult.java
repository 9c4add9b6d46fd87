/*
 * Represents a resolve result found by name alone, pairing the matched element with a symbol built
 * for it. ResolveUtil checks for this class to flag text occurrences, and builds instances for
 * both name-cache and FQN matches.
 */
package org.jetbrains.plugins.ruby.ruby.codeInsight.resolve;

import com.intellij.psi.PsiElement;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.Type;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure.PsiElementSymbol;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure.Symbol;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure.SymbolUtil;
import org.jetbrains.plugins.ruby.ruby.lang.psi.holders.RContainer;

public class TextResolveResult extends SymbolPsiResolveResult {
  public TextResolveResult(@NotNull final PsiElement element, @NotNull final String name, boolean validResult) {
    super(element, createSymbol(element, name), validResult);
  }

  @Override
  @NotNull
  public PsiElement getElement() {
    // Fails with NullPointerException instead of returning null, which keeps the @NotNull
    // contract.
    return Objects.requireNonNull(super.getElement());
  }

  @Override
  @NotNull
  public String toString() {
    return String.format("TextResolveResult[symbol=%s element=%s]", mySymbol, myElement != null ? myElement.getText() : "null");
  }

  private static Symbol createSymbol(final PsiElement candidate, final String name) {
    // A container reuses its real symbol when SymbolUtil finds one. Otherwise the element is
    // wrapped in a PsiElementSymbol under the given name with type TEXT_RESOLVE.
    if (candidate instanceof RContainer) {
      final Symbol symbol = SymbolUtil.getSymbolByContainer((RContainer)candidate);
      if (symbol != null) return symbol;
    }
    return new PsiElementSymbol<>(candidate, name, Type.TEXT_RESOLVE);
  }
}
