// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.model.presentation;

import com.intellij.model.Symbol;

public interface PresentableSymbol extends Symbol {
  SymbolPresentation getPresentation();
}
