// Stand-in for the CoffeeScript language support: only the members this program calls.
package org.bralarex.lang.lexer;

import com.intellij.lexer.Lexer;
import com.intellij.psi.tree.IElementType;

/** The generated CoffeeScript lexer. Its rules are not here: it gives no tokens. */
public class CoffeeScriptFlexLexer extends Lexer {
  private CharSequence myBuffer = "";
  private int myEnd;

  @Override
  public void start(CharSequence buffer, int startOffset, int endOffset, int initialState) {
    myBuffer = buffer;
    myEnd = endOffset;
  }

  @Override
  public int getState() {
    return 0;
  }

  @Override
  public IElementType getTokenType() {
    return null;
  }

  @Override
  public int getTokenStart() {
    return myEnd;
  }

  @Override
  public int getTokenEnd() {
    return myEnd;
  }

  @Override
  public void advance() {
  }

  @Override
  public CharSequence getBufferSequence() {
    return myBuffer;
  }

  @Override
  public int getBufferEnd() {
    return myEnd;
  }
}
