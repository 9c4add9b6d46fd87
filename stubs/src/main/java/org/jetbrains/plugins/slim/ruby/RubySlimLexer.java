// Stand-in for the Slim language support: only the members this program calls.
package org.jetbrains.plugins.slim.ruby;

import com.intellij.lang.ASTNode;
import com.intellij.lexer.DelegateLexer;
import com.intellij.lexer.Lexer;
import org.jetbrains.plugins.ruby.ruby.lang.lexer.RubyLexer;

/** Lexes the Ruby inside Slim with the given Ruby lexer. */
public class RubySlimLexer extends DelegateLexer {
  public RubySlimLexer(ASTNode chameleon) {
    this(new RubyLexer());
  }

  public RubySlimLexer(Lexer rubyLexer) {
    super(rubyLexer);
  }
}
