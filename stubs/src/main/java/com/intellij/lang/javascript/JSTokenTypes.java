// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.lang.javascript;

import com.intellij.psi.tree.IElementType;

/**
 * Each token type here is made with no language, unlike the JavaScript plug-in, whose token types
 * belong to JavaScript.
 */
public interface JSTokenTypes {
  IElementType LBRACKET = new IElementType("LBRACKET", null);
  IElementType RBRACKET = new IElementType("RBRACKET", null);
  IElementType LBRACE = new IElementType("LBRACE", null);
  IElementType RBRACE = new IElementType("RBRACE", null);
  IElementType LPAR = new IElementType("LPAR", null);
  IElementType RPAR = new IElementType("RPAR", null);
  IElementType COLON = new IElementType("COLON", null);
  IElementType EXCL = new IElementType("EXCL", null);
  IElementType DEFAULT_KEYWORD = new IElementType("DEFAULT_KEYWORD", null);
  IElementType ELSE_KEYWORD = new IElementType("ELSE_KEYWORD", null);
  IElementType END_OF_LINE_COMMENT = new IElementType("END_OF_LINE_COMMENT", null);
  IElementType WHITE_SPACE = new IElementType("WHITE_SPACE", null);
  IElementType REGEXP_LITERAL = new IElementType("REGEXP_LITERAL", null);
}
