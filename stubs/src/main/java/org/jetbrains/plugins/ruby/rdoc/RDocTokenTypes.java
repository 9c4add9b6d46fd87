// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.rdoc;

import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import org.jetbrains.plugins.ruby.ruby.lang.RubyLanguage;

/**
 * Every token type belongs to the Ruby language, and the YARD set holds only EXAMPLE.
 */
public interface RDocTokenTypes {
  IElementType CID = new IElementType("CID", RubyLanguage.INSTANCE);
  IElementType WHITESPACE = new IElementType("WHITESPACE", RubyLanguage.INSTANCE);
  IElementType CHARACTER = new IElementType("CHARACTER", RubyLanguage.INSTANCE);
  IElementType RESWORD = new IElementType("RESWORD", RubyLanguage.INSTANCE);
  IElementType DELIMITER = new IElementType("DELIMITER", RubyLanguage.INSTANCE);
  IElementType EOL = new IElementType("EOL", RubyLanguage.INSTANCE);
  IElementType EXAMPLE = new IElementType("EXAMPLE", RubyLanguage.INSTANCE);
  TokenSet YARD_NOT_DEPRECATED_TAGS = TokenSet.create(EXAMPLE);
}
