// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ide.projectView.impl;

import com.intellij.ide.projectView.ViewSettings;
import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.openapi.project.Project;

/** A project view's tree: its root node is made on first request. */
public abstract class ProjectTreeStructure extends ProjectAbstractTreeStructureBase {
  private final String myId;
  private AbstractTreeNode<?> myRoot;

  protected ProjectTreeStructure(Project project, String id) {
    super(project);
    myId = id;
  }

  protected abstract AbstractTreeNode<?> createRoot(Project project, ViewSettings settings);

  public AbstractTreeNode<?> getRootElement() {
    if (myRoot == null) myRoot = createRoot(myProject, ViewSettings.DEFAULT);
    return myRoot;
  }
}
