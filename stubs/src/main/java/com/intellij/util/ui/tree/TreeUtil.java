// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.util.ui.tree;

import com.intellij.ui.treeStructure.TreeNodeViewModel;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public final class TreeUtil {
  public static Object getUserObject(TreeNodeViewModel node) {
    return node == null ? null : node.getUserObject();
  }

  /** No tree actions are bound here. */
  public static void installActions(javax.swing.JTree tree) {
  }

  public static void selectPath(javax.swing.JTree tree, TreePath path) {
    tree.setSelectionPath(path);
  }

  /** Expands to the path the visitor stops at; the tree's model is walked as loaded. */
  public static org.jetbrains.concurrency.Promise<TreePath> promiseMakeVisible(javax.swing.JTree tree, com.intellij.ui.tree.TreeVisitor visitor) {
    if (!(tree.getModel() instanceof com.intellij.ui.tree.AsyncTreeModel model)) return org.jetbrains.concurrency.Promises.resolvedPromise(null);
    return model.accept(visitor, true).onSuccess(path -> {
      if (path != null) tree.makeVisible(path);
    });
  }

  public static <T> T getLastUserObject(Class<T> type, TreePath path) {
    if (path == null) return null;
    Object last = path.getLastPathComponent();
    Object userObject = last instanceof DefaultMutableTreeNode node ? node.getUserObject() : last;
    return type.isInstance(userObject) ? type.cast(userObject) : null;
  }
}
