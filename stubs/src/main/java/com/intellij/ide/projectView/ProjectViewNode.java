// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ide.projectView;

import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public abstract class ProjectViewNode<Value> extends AbstractTreeNode<Value> {
  private final ViewSettings mySettings;

  protected ProjectViewNode(Project project, Value value, ViewSettings settings) {
    super(project, value);
    mySettings = settings;
  }

  public final ViewSettings getSettings() {
    return mySettings;
  }

  public VirtualFile getVirtualFile() {
    return null;
  }

  /**
   * The platform declares this abstract; here every file gives false.
   */
  public boolean contains(VirtualFile file) {
    return false;
  }
}
