/*
 * Narrows a project-view selection made in the Rails tree, working the same way on tree paths and
 * on node view models. Both overrides hand their list to one generic routine, which looks up the
 * Rails node descriptor behind each entry. When several entries are selected and the first one is
 * a Rails node, a selected controllers folder becomes the only selection. Otherwise the list comes
 * back unchanged, or as null.
 */
package org.jetbrains.plugins.ruby.rails.projectView_old.v2;

import com.intellij.ide.projectView.impl.ProjectViewPaneSelectionHelper;
import com.intellij.ui.treeStructure.TreeNodeViewModel;
import com.intellij.util.ObjectUtils;
import com.intellij.util.ui.tree.TreeUtil;

import java.util.Collections;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.rails.projectView_old.v2.nodes.AbstractRailsPsiNodeDescriptor;
import org.jetbrains.plugins.ruby.rails.projectView_old.v2.nodes.folders.ControllersFolderNode;

public final class RailsProjectViewSelectionHelper extends ProjectViewPaneSelectionHelper {

  @Override
  protected @Nullable List<? extends TreePath> computeAdjustedPaths(@NotNull SelectionDescriptor selectionDescriptor) {
    return computeAdjustedValues(selectionDescriptor.originalTreePaths());
  }

  @Override
  protected @Nullable List<? extends TreeNodeViewModel> computeAdjustedNodes(@NotNull List<? extends TreeNodeViewModel> originalNodes) {
    return computeAdjustedValues(originalNodes);
  }

  @Nullable
  private static <T> List<T> computeAdjustedValues(@NotNull List<T> originalValues) {
    if (originalValues.isEmpty()) {
      return null;
    }
    // Only the first entry decides whether this helper acts at all. A selection led by a non-Rails
    // entry gives null even if later entries are Rails nodes.
    AbstractRailsPsiNodeDescriptor<?> firstItemNode = getRailsNode(originalValues.get(0));
    if (firstItemNode == null) {
      return null;
    }
    if (originalValues.size() == 1) {
      return originalValues;
    }
    // For example, three Rails entries whose second is the controllers folder come back as a
    // one-element list holding that second entry. The first controllers folder found wins.
    for (T value : originalValues) {
      AbstractRailsPsiNodeDescriptor<?> railsNode = getRailsNode(value);
      if (railsNode instanceof ControllersFolderNode) {
        return Collections.singletonList(value);
      }
    }
    return originalValues;
  }

  /**
   * Anything other than a TreePath or a TreeNodeViewModel maps to null, and so does any node whose
   * user object is not a Rails descriptor.
   */
  private static <T> AbstractRailsPsiNodeDescriptor<?> getRailsNode(T value) {
    if (value instanceof TreePath path) {
      return getLastPathRailsNode(path);
    }
    else if (value instanceof TreeNodeViewModel node) {
      return getTreeNodeRailsNode(node);
    }
    return null;
  }

  private static AbstractRailsPsiNodeDescriptor<?> getLastPathRailsNode(@NotNull TreePath treePath) {
    Object lastPathComponent = treePath.getLastPathComponent();
    // Only DefaultMutableTreeNode path components carry a user object to inspect.
    if (!(lastPathComponent instanceof DefaultMutableTreeNode)) return null;
    return ObjectUtils.tryCast(((DefaultMutableTreeNode)lastPathComponent).getUserObject(), AbstractRailsPsiNodeDescriptor.class);
  }

  private static AbstractRailsPsiNodeDescriptor<?> getTreeNodeRailsNode(@NotNull TreeNodeViewModel node) {
    return ObjectUtils.tryCast(TreeUtil.getUserObject(node), AbstractRailsPsiNodeDescriptor.class);
  }
}
