// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.psi.holders;

public interface RDocumentationSymbolsHolder extends RContainer {
}
