// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ide.projectView.impl;

import com.intellij.ide.SelectInTarget;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.DataSink;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ActionCallback;
import com.intellij.openapi.vfs.VirtualFile;
import java.util.List;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTree;

/** A pane of the project view; its tree and selection need the host's UI, so nothing is selected or shown here. */
public abstract class AbstractProjectViewPane implements Disposable {
  protected final Project myProject;
  protected JTree myTree;

  protected AbstractProjectViewPane(Project project) {
    myProject = project;
  }

  public abstract String getTitle();

  public abstract Icon getIcon();

  public abstract String getId();

  public abstract int getWeight();

  public abstract SelectInTarget createSelectInTarget();

  public JComponent createComponent() {
    return null;
  }

  public JTree getTree() {
    return myTree;
  }

  /** No view option is offered here. */
  public boolean supportsManualOrder() {
    return false;
  }

  public boolean supportsAbbreviatePackageNames() {
    return false;
  }

  public boolean supportsCompactDirectories() {
    return false;
  }

  public boolean supportsFlattenModules() {
    return false;
  }

  public boolean supportsHideEmptyMiddlePackages() {
    return false;
  }

  public boolean supportsShowExcludedFiles() {
    return false;
  }

  public boolean supportsShowLibraryContents() {
    return false;
  }

  public boolean supportsShowModules() {
    return false;
  }

  public boolean supportsFoldersAlwaysOnTop() {
    return false;
  }

  public boolean supportsSortByType() {
    return false;
  }

  public boolean supportsSortByTime() {
    return false;
  }

  public void uiDataSnapshot(DataSink sink) {
  }

  public <T> List<T> getSelectedNodes(Class<T> nodeClass) {
    return List.of();
  }

  /**
   * Reports done at once without rebuilding; the platform rebuilds the tree from its root before
   * the callback is done.
   */
  public ActionCallback updateFromRoot(boolean restoreExpandedPaths) {
    return ActionCallback.DONE;
  }

  public void select(Object element, VirtualFile file, boolean requestFocus) {
  }

  protected void enableDnD() {
  }

  protected void saveExpandedPaths() {
  }

  protected void restoreExpandedPaths() {
  }

  @Override
  public void dispose() {
  }

  public interface ProjectViewPaneWithAsyncSelect {
    ActionCallback selectCB(Object element, VirtualFile file, boolean requestFocus);
  }
}
