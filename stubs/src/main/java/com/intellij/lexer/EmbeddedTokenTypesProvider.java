// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.lexer;

import com.intellij.psi.tree.IElementType;

public interface EmbeddedTokenTypesProvider {
  String getName();

  IElementType getElementType();
}
