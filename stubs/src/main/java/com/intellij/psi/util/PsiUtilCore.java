// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi.util;

import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.tree.IElementType;

public final class PsiUtilCore {
  public static Language getLanguageAtOffset(PsiFile file, int offset) {
    PsiElement element = file.findElementAt(offset);
    return element == null ? file.getLanguage() : element.getLanguage();
  }

  public static VirtualFile getVirtualFile(PsiElement element) {
    return element instanceof PsiFile ? ((PsiFile)element).getVirtualFile() : null;
  }

  /** No file system PSI is here: a file has no item. */
  public static com.intellij.psi.PsiFileSystemItem findFileSystemItem(Project project, VirtualFile file) {
    return null;
  }

  /** No parser is here: a file has no PSI. */
  public static PsiFile getPsiFile(Project project, VirtualFile file) {
    return null;
  }

  public static IElementType getElementType(PsiElement element) {
    return element == null || element.getNode() == null ? null : element.getNode().getElementType();
  }
}
