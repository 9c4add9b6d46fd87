// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure.util;

import com.intellij.psi.PsiElement;
import java.util.List;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure.Symbol;

/** The ancestors of a class come from the symbol cache, which is not here: none is known. */
public final class SymbolHierarchy {
  public static List<Ancestor> getAncestorsCaching(Symbol symbol, PsiElement invocationPoint) {
    return List.of();
  }

  public interface Ancestor {
    Symbol getSymbol();
  }
}
