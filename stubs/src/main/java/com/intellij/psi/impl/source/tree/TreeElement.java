// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi.impl.source.tree;

import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;

/** A node of the syntax tree, of its element type. */
public class TreeElement implements PsiElement {
  private final IElementType myType;

  public TreeElement(IElementType type) {
    myType = type;
  }

  public IElementType getElementType() {
    return myType;
  }

  public TreeElement getTreeNext() {
    return null;
  }

  public int getStartOffset() {
    return getTextOffset();
  }
}
