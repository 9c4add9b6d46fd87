// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ide.projectView.impl;

import com.intellij.openapi.actionSystem.DataSink;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import java.util.List;

/** A pane of the project view; its tree and selection need the host's UI, so nothing is selected or shown here. */
public abstract class AbstractProjectViewPaneWithAsyncSupport extends AbstractProjectViewPane {
  protected AbstractProjectViewPaneWithAsyncSupport(Project project) {
    super(project);
  }

  public boolean isInitiallyVisible() {
    return true;
  }

  protected abstract ProjectAbstractTreeStructureBase createStructure();

  protected abstract ProjectViewTree createTree(DefaultTreeModel treeModel);

  public List<PsiElement> getElementsFromNode(Object node) {
    Object value = getValueFromNode(node);
    return value instanceof PsiElement element ? List.of(element) : List.of();
  }

  public Object getValueFromNode(Object node) {
    return node instanceof DefaultMutableTreeNode treeNode ? treeNode.getUserObject() : node;
  }

  protected void uiDataSnapshotForSelection(DataSink sink, Object[] selectedUserObjects, Object[] singleSelectedPathUserObjects) {
  }

  public TreePath[] getSelectionPaths() {
    return null;
  }

  public PsiDirectory[] getSelectedDirectories() {
    return new PsiDirectory[0];
  }

  protected PsiDirectory[] getSelectedDirectoriesInAmbiguousCase(Object userObject) {
    return new PsiDirectory[0];
  }

  /**
   * Does nothing here; the platform updates the element's nodes in the tree.
   */
  public void updateFrom(Object element, boolean forceResort, boolean updateStructure) {
  }
}
