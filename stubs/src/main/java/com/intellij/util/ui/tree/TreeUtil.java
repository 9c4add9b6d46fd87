// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.util.ui.tree;

import com.intellij.ui.treeStructure.TreeNodeViewModel;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public final class TreeUtil {
  public static Object getUserObject(TreeNodeViewModel node) {
    return node == null ? null : node.getUserObject();
  }

  public static <T> T getLastUserObject(Class<T> type, TreePath path) {
    if (path == null) return null;
    Object last = path.getLastPathComponent();
    Object userObject = last instanceof DefaultMutableTreeNode node ? node.getUserObject() : last;
    return type.isInstance(userObject) ? type.cast(userObject) : null;
  }
}
