// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.vfs.VirtualFile;

public interface PsiFile extends PsiFileSystemItem {
  PsiFile[] EMPTY_ARRAY = new PsiFile[0];

  FileViewProvider getViewProvider();

  default String getName() {
    VirtualFile file = getVirtualFile();
    return file == null ? null : file.getName();
  }

  default FileType getFileType() {
    return null;
  }

  default VirtualFile getVirtualFile() {
    FileViewProvider provider = getViewProvider();
    return provider == null ? null : provider.getVirtualFile();
  }

  @Override
  default void accept(PsiElementVisitor visitor) {
    visitor.visitFile(this);
  }

  /** Directories live in the file system's PSI: a file has none here. */
  default PsiDirectory getContainingDirectory() {
    return null;
  }

  @Override
  default PsiFile getContainingFile() {
    return this;
  }

  /** A file's project comes from the host's PSI manager behind its view provider, which knows none here. */
  @Override
  default com.intellij.openapi.project.Project getProject() {
    return null;
  }
}
