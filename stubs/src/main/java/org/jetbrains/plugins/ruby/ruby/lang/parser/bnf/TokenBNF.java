// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.parser.bnf;

import com.intellij.psi.tree.TokenSet;
import org.jetbrains.plugins.ruby.ruby.lang.lexer.RubyTokenTypes;

public interface TokenBNF {
  TokenSet tCOMMENTS = TokenSet.create(RubyTokenTypes.TLINE_COMMENT, RubyTokenTypes.tBLOCK_COMMENT);
  TokenSet tSTRING_LIKE_CONTENTS = TokenSet.create(RubyTokenTypes.tSTRING_CONTENT, RubyTokenTypes.tWORDS_CONTENT, RubyTokenTypes.tREGEXP_CONTENT, RubyTokenTypes.tHEREDOC_CONTENT);
  TokenSet tSTRING_DELIMITERS = TokenSet.create(RubyTokenTypes.tSTRING_BEG, RubyTokenTypes.tSTRING_END);
}
