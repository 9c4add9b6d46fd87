// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi.impl.source.tree;

import com.intellij.lang.ASTNode;
import com.intellij.psi.tree.IElementType;

public final class TreeUtil {
  public static ASTNode findSiblingBackward(ASTNode node, IElementType type) {
    for (ASTNode sibling = node == null ? null : node.getTreePrev(); sibling != null; sibling = sibling.getTreePrev()) {
      if (sibling.getElementType() == type) return sibling;
    }
    return null;
  }
}
