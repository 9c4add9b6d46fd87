// Stand-in for the CoffeeScript language support: only the members this program calls.
package org.bralarex.lang.lexer;

import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import org.bralarex.CoffeeScriptLanguage;

/**
 * KEYWORDS holds only THEN and THIS in this stub; the real set covers all CoffeeScript keywords.
 */
public interface CoffeeScriptTokenTypes {
  IElementType HEREDOC_START = new IElementType("HEREDOC_START", CoffeeScriptLanguage.INSTANCE);
  IElementType HEREDOC_END = new IElementType("HEREDOC_END", CoffeeScriptLanguage.INSTANCE);
  IElementType HEREDOC = new IElementType("HEREDOC", CoffeeScriptLanguage.INSTANCE);
  IElementType BRACKET_START = new IElementType("BRACKET_START", CoffeeScriptLanguage.INSTANCE);
  IElementType BRACE_START = new IElementType("BRACE_START", CoffeeScriptLanguage.INSTANCE);
  IElementType STRING_LITERAL = new IElementType("STRING_LITERAL", CoffeeScriptLanguage.INSTANCE);
  IElementType EQ = new IElementType("EQ", CoffeeScriptLanguage.INSTANCE);
  IElementType SEMICOLON = new IElementType("SEMICOLON", CoffeeScriptLanguage.INSTANCE);
  IElementType LINE_COMMENT = new IElementType("LINE_COMMENT", CoffeeScriptLanguage.INSTANCE);
  IElementType THEN = new IElementType("THEN", CoffeeScriptLanguage.INSTANCE);
  IElementType EMBEDDED_CONTENT = new IElementType("EMBEDDED_CONTENT", CoffeeScriptLanguage.INSTANCE);
  IElementType INTERPOLATION_START = new IElementType("INTERPOLATION_START", CoffeeScriptLanguage.INSTANCE);
  IElementType INTERPOLATION_END = new IElementType("INTERPOLATION_END", CoffeeScriptLanguage.INSTANCE);
  IElementType THIS = new IElementType("THIS", CoffeeScriptLanguage.INSTANCE);
  IElementType IDENTIFIER = new IElementType("IDENTIFIER", CoffeeScriptLanguage.INSTANCE);
  TokenSet KEYWORDS = TokenSet.create(THEN, THIS);
}
