// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ide.impl;

import com.intellij.ide.SelectInContext;
import com.intellij.ide.SelectInTarget;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFileSystemItem;

/** Selects an element in a project view pane; the pane's tree needs the host's UI, so nothing is selected here. */
public abstract class ProjectViewSelectInTarget implements SelectInTarget {
  protected final Project myProject;

  protected ProjectViewSelectInTarget(Project project) {
    myProject = project;
  }

  public boolean isSubIdSelectable(String subId, SelectInContext context) {
    return false;
  }

  protected boolean canSelect(PsiFileSystemItem fileSystemItem) {
    return fileSystemItem != null;
  }

  public void select(PsiElement element, boolean requestFocus) {
  }

  public void select(Object toSelect, VirtualFile virtualFile, boolean requestFocus) {
  }
}
