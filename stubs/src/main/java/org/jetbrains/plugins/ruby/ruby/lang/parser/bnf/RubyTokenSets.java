// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.parser.bnf;

import com.intellij.psi.TokenType;
import com.intellij.psi.tree.TokenSet;

public interface RubyTokenSets {
  TokenSet TWHITESPACES = TokenSet.create(TokenType.WHITE_SPACE);
}
