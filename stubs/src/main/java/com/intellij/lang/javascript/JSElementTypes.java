// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.lang.javascript;

import com.intellij.psi.tree.IElementType;

public interface JSElementTypes {
  IElementType ARGUMENT_LIST = new IElementType("ARGUMENT_LIST", null);
}
