// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.roots;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public class ProjectFileIndex {
  public static ProjectFileIndex getInstance(Project project) {
    return new ProjectFileIndex();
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
