// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

/** Finds the syntax tree of a file; none is parsed here. */
public class PsiManager {
  private final Project myProject;

  private PsiManager(Project project) {
    myProject = project;
  }

  public static PsiManager getInstance(Project project) {
    return new PsiManager(project);
  }

  /** A local directory's element: its project, manager, name and file. */
  public PsiDirectory findDirectory(VirtualFile file) {
    if (!file.isDirectory()) return null;
    PsiManager manager = this;
    return new PsiDirectory() {
      @Override
      public VirtualFile getVirtualFile() {
        return file;
      }

      @Override
      public String getName() {
        return file.getName();
      }

      @Override
      public Project getProject() {
        return myProject;
      }

      @Override
      public PsiManager getManager() {
        return manager;
      }
    };
  }

  public PsiFile findFile(VirtualFile file) {
    return null;
  }

  public boolean areElementsEquivalent(PsiElement element1, PsiElement element2) {
    return element1 == element2;
  }
}
