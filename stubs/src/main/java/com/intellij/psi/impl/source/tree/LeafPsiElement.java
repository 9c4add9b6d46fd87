// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi.impl.source.tree;

import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;

/** A leaf of the syntax tree: a token with its text. */
public class LeafPsiElement implements PsiElement {
  private final IElementType myType;
  private final CharSequence myText;

  public LeafPsiElement(IElementType type, CharSequence text) {
    myType = type;
    myText = text;
  }

  public IElementType getElementType() {
    return myType;
  }

  @Override
  public String getText() {
    return myText.toString();
  }
}
