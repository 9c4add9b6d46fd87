// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.parser.bnf;

import com.intellij.psi.tree.TokenSet;
import org.jetbrains.plugins.ruby.ruby.lang.lexer.RubyTokenTypes;

public interface TokenBNF {
  TokenSet tSTRING_DELIMITERS = TokenSet.create(RubyTokenTypes.tSTRING_BEG, RubyTokenTypes.tSTRING_END);
}
