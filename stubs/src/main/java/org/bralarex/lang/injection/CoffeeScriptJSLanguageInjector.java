// Stand-in for the CoffeeScript language support: only the members this program calls.
package org.bralarex.lang.injection;

import com.intellij.lang.ASTNode;

public final class CoffeeScriptJSLanguageInjector {
  /** JavaScript injected in CoffeeScript (between backticks) is told by the lexer's tokens, which are not here. */
  public static boolean isInjectionJSNode(ASTNode node) {
    return false;
  }
}
