// Stand-in for the CoffeeScript language support: only the members this program calls.
package org.bralarex.lang.lexer;

import com.intellij.psi.tree.TokenSet;

public interface CoffeeScriptTokenSets {
  TokenSet JSX_EMBEDDED_ELEMENTS = TokenSet.create(CoffeeScriptTokenTypes.EMBEDDED_CONTENT);
}
