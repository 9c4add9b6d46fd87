// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.parser;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;

public interface PsiElementFactory {
  PsiElement createPsiElement(ASTNode node);
}
