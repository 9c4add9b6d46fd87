/*
 * Supplies PSI objects for Ruby nodes in Slim: a COMPOUND_STATEMENT node becomes a
 * SlimCompoundStatementImpl, and every other element type gets null.
 */
package org.jetbrains.plugins.slim.ruby;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.lang.parser.PsiElementFactory;

public class RubySlimPsiElementFactory implements PsiElementFactory {
  @Override
  @Nullable
  public PsiElement createPsiElement(@NotNull ASTNode astNode) {
    if (astNode.getElementType() == RubySlimElementTypes.COMPOUND_STATEMENT) {
      return new SlimCompoundStatementImpl(astNode);
    }
    else {
      return null;
    }
  }
}
