// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.erb.lexer;

import com.intellij.lexer.DelegateLexer;
import com.intellij.lexer.Lexer;
import com.intellij.lexer.LexerPosition;
import com.intellij.psi.tree.IElementType;
import org.jetbrains.plugins.ruby.ruby.lang.lexer.RubyLexer;

/** Lexes Ruby embedded in a template language: the template lexer runs, and its injection tokens are lexed again as Ruby. */
public abstract class AbstractErbRubyLexer extends Lexer {
  protected final Lexer myOtherLexer;
  protected DelegateLexer myRubyLexer;
  private final IElementType myInjectionType;
  private final IElementType myTemplateInRubyType;
  private final boolean myHighlighting;

  protected AbstractErbRubyLexer(boolean highlighting, Lexer otherLexer, IElementType injectionType, IElementType templateInRubyType) {
    myHighlighting = highlighting;
    myOtherLexer = otherLexer;
    myInjectionType = injectionType;
    myTemplateInRubyType = templateInRubyType;
  }

  protected abstract void resetRubyLexer(RubyLexer rubyLexer, CharSequence buffer, int startOffset, int endOffset);

  protected void setupRubyLexer() {
    RubyLexer rubyLexer = new RubyLexer();
    myRubyLexer = new DelegateLexer(rubyLexer);
  }

  /**
   * This stub hands every call to the template lexer alone, so injection tokens come out unlexed
   * and the highlighting flag goes unused; the plugin's lexer lexes injection code again as Ruby.
   */
  @Override
  public void start(CharSequence buffer, int startOffset, int endOffset, int initialState) {
    myOtherLexer.start(buffer, startOffset, endOffset, initialState);
  }

  @Override
  public int getState() {
    return myOtherLexer.getState();
  }

  @Override
  public IElementType getTokenType() {
    return myOtherLexer.getTokenType();
  }

  @Override
  public int getTokenStart() {
    return myOtherLexer.getTokenStart();
  }

  @Override
  public int getTokenEnd() {
    return myOtherLexer.getTokenEnd();
  }

  @Override
  public void advance() {
    myOtherLexer.advance();
  }

  @Override
  public CharSequence getBufferSequence() {
    return myOtherLexer.getBufferSequence();
  }

  @Override
  public int getBufferEnd() {
    return myOtherLexer.getBufferEnd();
  }

  public void restore(LexerPosition position) {
    myOtherLexer.start(getBufferSequence(), position.getOffset(), getBufferEnd(), position.getState());
  }
}
