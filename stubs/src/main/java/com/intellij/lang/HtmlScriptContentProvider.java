// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.lang;

import com.intellij.lexer.Lexer;
import com.intellij.psi.tree.IElementType;

public interface HtmlScriptContentProvider {
  IElementType getScriptElementType();

  Lexer getHighlightingLexer();
}
