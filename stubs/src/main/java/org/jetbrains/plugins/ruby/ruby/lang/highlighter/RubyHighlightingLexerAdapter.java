// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.highlighter;

import com.intellij.lexer.DelegateLexer;
import com.intellij.lexer.Lexer;

public class RubyHighlightingLexerAdapter extends DelegateLexer {
  public RubyHighlightingLexerAdapter(Lexer delegate) {
    super(delegate);
  }
}
