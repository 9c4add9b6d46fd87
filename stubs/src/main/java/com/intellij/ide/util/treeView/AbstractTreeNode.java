// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ide.util.treeView;

import com.intellij.openapi.project.Project;

/** A node of a tree view: the project and the value it stands for. */
public abstract class AbstractTreeNode<T> implements com.intellij.pom.Navigatable {
  private final Project myProject;
  private T myValue;

  protected AbstractTreeNode(Project project, T value) {
    myProject = project;
    myValue = value;
  }

  public Project getProject() {
    return myProject;
  }

  public T getValue() {
    return myValue;
  }

  public void setValue(T value) {
    myValue = value;
  }
}
