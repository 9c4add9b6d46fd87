// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.lexer;

import com.intellij.psi.tree.IElementType;

/** A lexer over a generated scanner. */
public class FlexAdapter extends Lexer {
  private final FlexLexer myFlex;
  private CharSequence myBuffer = "";
  private int myTokenStart;
  private int myTokenEnd;
  private int myBufferEnd;
  private IElementType myTokenType;

  public FlexAdapter(FlexLexer flex) {
    myFlex = flex;
  }

  public FlexLexer getFlex() {
    return myFlex;
  }

  @Override
  public void start(CharSequence buffer, int startOffset, int endOffset, int initialState) {
    myBuffer = buffer;
    myTokenStart = myTokenEnd = startOffset;
    myBufferEnd = endOffset;
    myFlex.reset(buffer, startOffset, endOffset, initialState);
    advance();
  }

  @Override
  public int getState() {
    // Always 0 here, and token bounds stay at the start offset; the platform's FlexAdapter takes
    // both from the scanner.
    return 0;
  }

  @Override
  public IElementType getTokenType() {
    return myTokenType;
  }

  @Override
  public int getTokenStart() {
    return myTokenStart;
  }

  @Override
  public int getTokenEnd() {
    return myTokenEnd;
  }

  @Override
  public void advance() {
    try {
      myTokenType = myFlex.advance();
    }
    catch (java.io.IOException e) {
      myTokenType = null;
    }
  }

  @Override
  public CharSequence getBufferSequence() {
    return myBuffer;
  }

  @Override
  public int getBufferEnd() {
    return myBufferEnd;
  }
}
