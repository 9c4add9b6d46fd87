// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.codeInsight.references;

import com.intellij.psi.PsiElement;
import com.intellij.psi.ResolveResult;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure.Symbol;

public class SymbolResolveResult implements ResolveResult {
  protected final Symbol mySymbol;
  private final boolean myValidResult;

  public SymbolResolveResult(Symbol symbol, boolean validResult) {
    mySymbol = symbol;
    myValidResult = validResult;
  }

  public Symbol getSymbol() {
    return mySymbol;
  }

  @Override
  public PsiElement getElement() {
    return mySymbol == null ? null : mySymbol.getPsiElement();
  }

  @Override
  public boolean isValidResult() {
    return myValidResult;
  }
}
