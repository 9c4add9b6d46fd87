// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.roots;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public class ProjectFileIndex {
  public static ProjectFileIndex getInstance(Project project) {
    return new ProjectFileIndex();
  }

  /** Order entries live in the project model: no file has any here. */
  public java.util.List<OrderEntry> getOrderEntriesForFile(VirtualFile file) {
    return java.util.List.of();
  }

  /** Content roots live in the project model: no file is under one here. */
  public VirtualFile getContentRootForFile(VirtualFile file) {
    return null;
  }

  /** Source roots live in the project model: no file is in them here. */
  public boolean isInSourceContent(VirtualFile file) {
    return false;
  }
}
