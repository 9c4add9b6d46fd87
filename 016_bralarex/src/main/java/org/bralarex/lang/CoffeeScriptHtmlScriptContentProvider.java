/*
 * Supplies the element type and the highlighting lexer for CoffeeScript inside HTML script
 * content.
 */
package org.bralarex.lang;

import com.intellij.lang.HtmlScriptContentProvider;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.fileTypes.SyntaxHighlighter;
import com.intellij.openapi.fileTypes.SyntaxHighlighterFactory;
import com.intellij.psi.tree.IElementType;

import org.bralarex.file.CoffeeScriptFileType;
import org.bralarex.lang.lexer.CoffeeScriptTokenTypes;
import org.jetbrains.annotations.Nullable;

public final class CoffeeScriptHtmlScriptContentProvider implements HtmlScriptContentProvider {
  @Override
  public IElementType getScriptElementType() {
    return CoffeeScriptTokenTypes.EMBEDDED_CONTENT;
  }

  @Nullable
  @Override
  public Lexer getHighlightingLexer() {
    // Project and file are passed as null, so the highlighter registered for the file type is used
    // without context; if none is found, the method returns null instead of a lexer.
    final SyntaxHighlighter highlighter = SyntaxHighlighterFactory.getSyntaxHighlighter(CoffeeScriptFileType.COFFEE_SCRIPT_FILE_TYPE, null, null);
    return highlighter != null ? highlighter.getHighlightingLexer() : null;
  }
}
