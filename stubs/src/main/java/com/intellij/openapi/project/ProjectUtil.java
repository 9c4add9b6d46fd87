// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.project;

import com.intellij.openapi.vfs.VirtualFile;

public final class ProjectUtil {
  /** The project's directory. */
  public static VirtualFile guessProjectDir(Project project) {
    String basePath = project.getBasePath();
    return basePath != null ? com.intellij.openapi.vfs.LocalFileSystem.getInstance().findFileByPath(basePath) : null;
  }
}
