// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.codeInsight.resolve;

import com.intellij.psi.PsiElement;
import org.jetbrains.plugins.ruby.ruby.codeInsight.references.SymbolResolveResult;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure.Symbol;

public class SymbolPsiResolveResult extends SymbolResolveResult {
  protected final PsiElement myElement;

  public SymbolPsiResolveResult(PsiElement element, Symbol symbol, boolean validResult) {
    super(symbol, validResult);
    myElement = element;
  }

  @Override
  public PsiElement getElement() {
    return myElement;
  }
}
