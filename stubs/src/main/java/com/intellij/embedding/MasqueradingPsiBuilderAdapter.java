// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.embedding;

import com.intellij.lang.ASTNode;
import com.intellij.lang.PsiBuilder;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.psi.tree.IElementType;

/** A tree builder over another one; it keeps its own user data. */
public class MasqueradingPsiBuilderAdapter extends UserDataHolderBase implements PsiBuilder {
  private final PsiBuilder myDelegate;

  public MasqueradingPsiBuilderAdapter(PsiBuilder delegate) {
    myDelegate = delegate;
  }

  @Override
  public IElementType getTokenType() {
    return myDelegate.getTokenType();
  }

  @Override
  public void advanceLexer() {
    myDelegate.advanceLexer();
  }

  @Override
  public boolean eof() {
    return myDelegate.eof();
  }

  @Override
  public ASTNode getTreeBuilt() {
    return myDelegate.getTreeBuilt();
  }
}
