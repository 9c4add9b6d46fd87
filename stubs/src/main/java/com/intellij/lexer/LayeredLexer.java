// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.lexer;

import com.intellij.psi.tree.IElementType;
import java.util.LinkedHashMap;
import java.util.Map;

/** A lexer whose tokens of some types are lexed again by a layer lexer; the layering runs in the host, so it keeps the layers and lexes with the base. */
public class LayeredLexer extends DelegateLexer {
  private final Map<IElementType, Lexer> myLayers = new LinkedHashMap<>();

  public LayeredLexer(Lexer baseLexer) {
    super(baseLexer);
  }

  public void registerSelfStoppingLayer(Lexer lexer, IElementType[] startTokens, IElementType[] stopTokens) {
    for (IElementType token : startTokens) myLayers.put(token, lexer);
  }
}
