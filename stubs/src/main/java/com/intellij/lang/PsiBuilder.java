// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.lang;

import com.intellij.psi.tree.IElementType;

/** Builds a syntax tree from tokens; the host's tree builder is not here. */
public interface PsiBuilder extends com.intellij.openapi.util.UserDataHolder {
  IElementType getTokenType();

  void advanceLexer();

  boolean eof();

  ASTNode getTreeBuilt();
}
