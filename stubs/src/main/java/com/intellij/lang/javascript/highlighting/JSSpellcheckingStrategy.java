// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.lang.javascript.highlighting;

import com.intellij.lang.javascript.psi.JSLiteralExpression;
import com.intellij.psi.PsiElement;
import com.intellij.spellchecker.tokenizer.Tokenizer;

public class JSSpellcheckingStrategy {
  public Tokenizer getTokenizer(PsiElement element) {
    return Tokenizer.EMPTY;
  }

  public static class JSLiteralTokenizer extends Tokenizer<JSLiteralExpression> {
    protected boolean shouldNotCheckLiteral(JSLiteralExpression element) {
      return true;
    }
  }
}
