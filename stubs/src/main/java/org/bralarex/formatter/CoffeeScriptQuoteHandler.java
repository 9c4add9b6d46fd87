// Stand-in for the CoffeeScript language support: only the members this program calls.
package org.bralarex.formatter;

import com.intellij.openapi.editor.highlighter.HighlighterIterator;

/** Quotes are told by the CoffeeScript lexer's tokens, which are not here: none opens. */
public class CoffeeScriptQuoteHandler {
  public boolean isOpeningQuote(HighlighterIterator iterator, int offset) {
    return false;
  }
}
