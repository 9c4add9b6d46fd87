/*
 * Lexes HAML-Ruby by running a HAML lexer alongside a Ruby lexer through the ERB-style base class.
 * It reports structural HAML tokens unchanged and records indentation as it goes. Each INDENT or
 * EOL token seen before advancing adds an entry to myIndents. start clears the list and restore
 * trims it, and the width of the last entry becomes the lexer state.
 */
package org.jetbrains.plugins.haml.ruby;

import com.intellij.lexer.FlexAdapter;
import com.intellij.lexer.LexerPosition;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.haml.IndentInfo;
import org.jetbrains.plugins.haml.lexer.HAMLLexer;
import org.jetbrains.plugins.haml.psi.HAMLTokenTypes;
import org.jetbrains.plugins.ruby.erb.lexer.AbstractErbRubyLexer;
import org.jetbrains.plugins.ruby.ruby.lang.lexer.BaseRubyLexer;
import org.jetbrains.plugins.ruby.ruby.lang.lexer.RubyLexer;

public final class _HAMLRubyLexer extends AbstractErbRubyLexer {
  /**
   * Tokens of these types come straight from the HAML lexer, ahead of whatever the Ruby side would
   * report for that range.
   */
  private static final TokenSet TOKENS =
    TokenSet.create(HAMLTokenTypes.INDENT, HAMLTokenTypes.EOL, HAMLTokenTypes.RUBY_CODE_MARKER, HAMLTokenTypes.LINE_CONTINUATION);

  public _HAMLRubyLexer(boolean highlighting) {
    super(highlighting, new HAMLLexer(), HAMLTokenTypes.INJECTION_CODE, HAMLTokenTypes.HAML_INJECTION_IN_RUBY);
  }

  /**
   * Holds entries of indent width and start offset, added in ascending offset order as advance
   * moves forward through the buffer.
   */
  private List<IndentInfo> myIndents = new ArrayList<>();

  @Override
  public IElementType getTokenType() {
    IElementType tokenType = myOtherLexer.getTokenType();
    if (TOKENS.contains(tokenType)) {
      return tokenType;
    }

    return super.getTokenType();
  }

  @Override
  public void advance() {
    final IElementType otherType = myOtherLexer.getTokenType();
    // Read before super.advance, because advancing moves the HAML lexer on to the next token. An
    // INDENT spanning offsets 10 to 14 gives IndentInfo(4, 10).
    if (otherType == HAMLTokenTypes.INDENT) {
      int startIndent = myOtherLexer.getTokenStart();
      int endIndent = myOtherLexer.getTokenEnd();
      myIndents.add(new IndentInfo(endIndent - startIndent, startIndent));
    }
    if (otherType == HAMLTokenTypes.EOL) {
      // An EOL records width 0, so a line with no leading INDENT counts as unindented.
      myIndents.add(new IndentInfo(0, myOtherLexer.getTokenStart()));
    }

    super.advance();
  }

  @Override
  protected void resetRubyLexer(@NotNull RubyLexer rubyLexer, @NotNull CharSequence buffer, int startOffset, int endOffset) {
    rubyLexer.start(buffer, startOffset, endOffset);
  }

  @Override
  public void start(@NotNull CharSequence buffer, int startOffset, int endOffset, int initialState) {
    super.start(buffer, startOffset, endOffset, initialState);
    // Runs after super.start and drops the entries left over from any earlier buffer.
    myIndents.clear();
  }

  @Override
  protected void setupRubyLexer() {
    super.setupRubyLexer();
    //noinspection ConstantConditions
    final BaseRubyLexer lexer = (BaseRubyLexer)((FlexAdapter)myRubyLexer.getDelegate()).getFlex();
    // Reaches the flex lexer inside the adapter so that heredoc terminators may be indented, as
    // they are inside indented HAML lines.
    lexer.setHeredocTerminatorMayBeIndented(true);
  }

  @Override
  public void restore(@NotNull LexerPosition position) {
    super.restore(position);
    List<IndentInfo> newIndents = new ArrayList<>();
    for (IndentInfo indentInfo : myIndents) {
      // Keeps only entries that start strictly before the restored offset, so tokens lexed again
      // after the restore do not add duplicate entries.
      if (indentInfo.getPosition() < position.getOffset()) {
        newIndents.add(indentInfo);
      }
    }

    myIndents = newIndents;
  }

  @Override
  public int getState() {
    // After recording IndentInfo(4, 10) the state is 4; with no entries it falls back to the base
    // state.
    return myIndents.isEmpty() ? super.getState() : myIndents.get(myIndents.size() - 1).getIndent();
  }

  public int getIndent(int position) {
    return IndentInfo.getIndent(myIndents, position);
  }

  public List<IndentInfo> getIndents() {
    // Gives out the live list. restore swaps in a new list, so a reference taken before a restore
    // no longer tracks the lexer.
    return myIndents;
  }
}
