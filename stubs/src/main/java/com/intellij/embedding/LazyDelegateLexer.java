// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.embedding;

import com.intellij.lexer.DelegateLexer;
import com.intellij.lexer.Lexer;
import com.intellij.psi.tree.IElementType;

/** A lexer that makes its delegate on first start. */
public abstract class LazyDelegateLexer extends Lexer {
  private Lexer myDelegate;

  protected abstract Lexer createDelegate();

  private Lexer delegate() {
    if (myDelegate == null) myDelegate = createDelegate();
    return myDelegate;
  }

  @Override
  public void start(CharSequence buffer, int startOffset, int endOffset, int initialState) {
    delegate().start(buffer, startOffset, endOffset, initialState);
  }

  @Override
  public int getState() {
    return delegate().getState();
  }

  @Override
  public IElementType getTokenType() {
    return delegate().getTokenType();
  }

  @Override
  public int getTokenStart() {
    return delegate().getTokenStart();
  }

  @Override
  public int getTokenEnd() {
    return delegate().getTokenEnd();
  }

  @Override
  public void advance() {
    delegate().advance();
  }

  @Override
  public CharSequence getBufferSequence() {
    return delegate().getBufferSequence();
  }

  @Override
  public int getBufferEnd() {
    return delegate().getBufferEnd();
  }
}
