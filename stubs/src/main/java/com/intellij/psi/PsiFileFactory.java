// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public abstract class PsiFileFactory {
  public static PsiFileFactory getInstance(Project project) {
    return project.getService(PsiFileFactory.class);
  }

  public abstract PsiFile createFileFromText(String name, Language language, CharSequence text, boolean eventSystemEnabled,
                                             boolean markAsCopy, boolean noSizeLimit, VirtualFile original);
}
