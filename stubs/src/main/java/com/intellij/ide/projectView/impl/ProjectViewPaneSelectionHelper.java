// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ide.projectView.impl;

import com.intellij.ui.treeStructure.TreeNodeViewModel;

import javax.swing.tree.TreePath;
import java.util.List;

public abstract class ProjectViewPaneSelectionHelper {
  protected abstract List<? extends TreePath> computeAdjustedPaths(SelectionDescriptor selectionDescriptor);

  protected List<? extends TreeNodeViewModel> computeAdjustedNodes(List<? extends TreeNodeViewModel> originalNodes) {
    return null;
  }

  public record SelectionDescriptor(List<? extends TreePath> originalTreePaths) {
  }
}
