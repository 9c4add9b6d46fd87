/*
 * Chooses a spellchecking tokenizer for each element. Literals that contain a heredoc token get a
 * tokenizer that checks every literal, and all other elements use the JavaScript strategy.
 */
package org.bralarex.highlighter;

import com.intellij.lang.javascript.highlighting.JSSpellcheckingStrategy;
import com.intellij.lang.javascript.psi.JSLiteralExpression;
import com.intellij.openapi.project.DumbAware;
import com.intellij.psi.PsiElement;
import com.intellij.spellchecker.tokenizer.Tokenizer;

import org.bralarex.lang.lexer.CoffeeScriptTokenTypes;
import org.jetbrains.annotations.NotNull;

public final class CoffeeScriptSpellcheckingStrategy extends JSSpellcheckingStrategy implements DumbAware {
    /**
     * Returning false from shouldNotCheckLiteral means this tokenizer never skips a literal.
     */
    private final Tokenizer<JSLiteralExpression> myLiteralTokenizer = new JSLiteralTokenizer() {
        @Override
        protected boolean shouldNotCheckLiteral(@NotNull JSLiteralExpression element) {
            return false;
        }
    };

    @NotNull
    @Override
    public Tokenizer getTokenizer(PsiElement element) {
        // Looks for a HEREDOC token only among the literal's direct AST children.
        if (element instanceof JSLiteralExpression &&
                element.getNode().findChildByType(CoffeeScriptTokenTypes.HEREDOC) != null) {
            return myLiteralTokenizer;
        }
        return super.getTokenizer(element);
    }
}
