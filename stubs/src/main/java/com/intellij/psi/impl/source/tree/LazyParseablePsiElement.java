// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi.impl.source.tree;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;

/** A tree node holding text that is parsed on demand; without the host's parser it has no children. */
public class LazyParseablePsiElement implements ASTNode, PsiElement {
  private final IElementType myType;
  private final CharSequence myText;

  public LazyParseablePsiElement(IElementType type, CharSequence text) {
    myType = type;
    myText = text;
  }

  @Override
  public IElementType getElementType() {
    return myType;
  }

  @Override
  public String getText() {
    return myText.toString();
  }

  @Override
  public int getTextLength() {
    return myText.length();
  }

  @Override
  public TextRange getTextRange() {
    return new TextRange(0, myText.length());
  }

  @Override
  public int getStartOffset() {
    return 0;
  }

  @Override
  public ASTNode getTreeParent() {
    return null;
  }

  @Override
  public ASTNode getFirstChildNode() {
    return null;
  }

  @Override
  public ASTNode getLastChildNode() {
    return null;
  }

  @Override
  public ASTNode getTreeNext() {
    return null;
  }

  @Override
  public ASTNode getTreePrev() {
    return null;
  }

  @Override
  public ASTNode findChildByType(IElementType type) {
    return null;
  }

  @Override
  public PsiElement getPsi() {
    return this;
  }

  @Override
  public ASTNode getNode() {
    return this;
  }
}
