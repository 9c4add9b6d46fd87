// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.lang;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;

public interface ASTNode {
  ASTNode[] EMPTY_ARRAY = new ASTNode[0];

  IElementType getElementType();

  String getText();

  /**
   * A default built from the text here; the platform's method is abstract.
   */
  default int getTextLength() {
    return getText().length();
  }

  TextRange getTextRange();

  int getStartOffset();

  ASTNode getTreeParent();

  ASTNode getFirstChildNode();

  ASTNode getLastChildNode();

  ASTNode getTreeNext();

  ASTNode getTreePrev();

  ASTNode findChildByType(IElementType type);

  PsiElement getPsi();
}
