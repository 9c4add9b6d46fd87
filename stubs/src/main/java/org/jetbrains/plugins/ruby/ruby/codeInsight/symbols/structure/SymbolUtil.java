// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure;

import com.intellij.psi.PsiElement;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.Type;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.Context;
import org.jetbrains.plugins.ruby.ruby.lang.psi.holders.RContainer;

/** Symbols of PSI containers come from the symbol cache, which is not here: none is found. */
public final class SymbolUtil {
  public static Symbol getSymbolByContainer(RContainer container) {
    return null;
  }

  public static Symbol getScopeContextWithCaching(PsiElement element) {
    return null;
  }

  public static Symbol getSymbolRepresentingContext(Symbol symbol, Context context) {
    return symbol;
  }

  public static boolean isClassOrModuleSymbol(Type type) {
    return false;
  }
}
