// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi;

public interface PsiFileSystemItem extends PsiNamedElement {
  com.intellij.openapi.vfs.VirtualFile getVirtualFile();
}
