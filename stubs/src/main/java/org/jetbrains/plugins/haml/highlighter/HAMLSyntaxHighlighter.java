// Stand-in for the HAML language support: only the members this program calls.
package org.jetbrains.plugins.haml.highlighter;

import com.intellij.lexer.Lexer;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.fileTypes.SyntaxHighlighter;
import com.intellij.psi.tree.IElementType;
import org.jetbrains.plugins.haml.lexer.HAMLLexer;

public class HAMLSyntaxHighlighter implements SyntaxHighlighter {
  @Override
  public Lexer getHighlightingLexer() {
    return new HAMLLexer();
  }

  @Override
  public TextAttributesKey[] getTokenHighlights(IElementType tokenType) {
    return new TextAttributesKey[0];
  }
}
