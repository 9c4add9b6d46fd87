// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ide.projectView.impl;

import com.intellij.openapi.project.Project;

public abstract class ProjectAbstractTreeStructureBase {
  protected final Project myProject;

  protected ProjectAbstractTreeStructureBase(Project project) {
    myProject = project;
  }

  public boolean isAlwaysLeaf(Object element) {
    return false;
  }
}
