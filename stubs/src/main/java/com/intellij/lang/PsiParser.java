// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.lang;

import com.intellij.psi.tree.IElementType;

/** Builds a syntax tree; the host's tree builder is not here, so nothing calls one. */
public interface PsiParser {
  default ASTNode parse(IElementType root, PsiBuilder builder) {
    return null;
  }
}
