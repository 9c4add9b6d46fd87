/*
 * Serves as the base for stub-backed Ruby element types that may be reparsed in place. Edited text
 * is accepted only when the lexer finds it balanced, starting from the stored opening keyword
 * token.
 */
package org.jetbrains.plugins.ruby.ruby.lang.parser;

import com.intellij.psi.stubs.StubElement;
import com.intellij.psi.tree.IElementType;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.ruby.lang.lexer.RubyLexer;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.stubs.RubyReparseableStubElementType;

public abstract class RubyKeywordBoundStubBasedReparseableElementType<StubT extends StubElement<?>, PsiT extends RPsiElement>
  extends RubyReparseableStubElementType<StubT, PsiT> {

  private final IElementType myStartTokenType;

  public RubyKeywordBoundStubBasedReparseableElementType(@NotNull @NonNls String debugName, @NotNull IElementType startTokenType) {
    super(debugName);
    myStartTokenType = startTokenType;
  }

  @Override
  public boolean isReparseable(@NotNull CharSequence newText) {
    // Returns whatever the lexer's balance check reports for the new text and this type's start
    // token.
    return RubyLexer.confirmBalanceWithLexer(newText, myStartTokenType);
  }
}
