// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.psi;

import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.Type;

public interface RPsiStructureElement extends RPsiElement {
  default Type getSymbolType() {
    return null;
  }
}
