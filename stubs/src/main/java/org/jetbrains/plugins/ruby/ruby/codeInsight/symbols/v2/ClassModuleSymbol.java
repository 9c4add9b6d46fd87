// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.v2;

import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure.Symbol;

public interface ClassModuleSymbol extends Symbol {
}
