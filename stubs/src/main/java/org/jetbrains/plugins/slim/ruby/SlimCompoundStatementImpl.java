// Stand-in for the Slim language support: only the members this program calls.
package org.jetbrains.plugins.slim.ruby;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;

public class SlimCompoundStatementImpl extends ASTWrapperPsiElement {
  public SlimCompoundStatementImpl(ASTNode node) {
    super(node);
  }
}
