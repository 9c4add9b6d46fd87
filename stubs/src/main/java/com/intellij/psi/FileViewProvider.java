// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.openapi.vfs.VirtualFile;

public interface FileViewProvider {
  VirtualFile getVirtualFile();

  /** The tree of one language of the file; without the host's parser there is none. */
  default PsiFile getPsi(Language language) {
    return null;
  }

  /** The file's main language; without the host's parser it is not known. */
  default Language getBaseLanguage() {
    return null;
  }

  default java.util.Set<Language> getLanguages() {
    return java.util.Set.of();
  }

  default com.intellij.openapi.fileTypes.FileType getFileType() {
    return null;
  }

  /** The element at the offset in the tree of the language; without the host's parser there is none. */
  default PsiElement findElementAt(int offset, Language language) {
    return null;
  }
}
