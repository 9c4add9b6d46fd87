// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.lexer;

import com.intellij.psi.tree.IElementType;

/** A generated lexer: the next token's type, or null at the end. */
public interface FlexLexer {
  IElementType advance() throws java.io.IOException;

  default void reset(CharSequence buffer, int start, int end, int initialState) {
  }
}
