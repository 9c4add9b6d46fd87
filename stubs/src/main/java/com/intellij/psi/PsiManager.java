// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

/** Finds the syntax tree of a file; none is parsed here. */
public class PsiManager {
  public static PsiManager getInstance(Project project) {
    return new PsiManager();
  }

  /** Directories are PSI of the host's file system: none here. */
  public PsiDirectory findDirectory(VirtualFile file) {
    return null;
  }

  public PsiFile findFile(VirtualFile file) {
    return null;
  }

  public boolean areElementsEquivalent(PsiElement element1, PsiElement element2) {
    return element1 == element2;
  }
}
