// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure;

public interface MultiPsiElementSymbol extends Symbol {
}
