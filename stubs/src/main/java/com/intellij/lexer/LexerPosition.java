// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.lexer;

public interface LexerPosition {
  int getOffset();

  int getState();
}
