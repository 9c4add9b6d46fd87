// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.openapi.vfs.VirtualFile;

public interface FileViewProvider {
  VirtualFile getVirtualFile();

  default com.intellij.openapi.fileTypes.FileType getFileType() {
    return null;
  }

  /** The element at the offset in the tree of the language; without the host's parser there is none. */
  default PsiElement findElementAt(int offset, Language language) {
    return null;
  }
}
