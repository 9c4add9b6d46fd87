// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.project;

import com.intellij.openapi.vfs.VirtualFile;

public final class ProjectUtil {
  /** There is no virtual file system here: the project has no directory file. */
  public static VirtualFile guessProjectDir(Project project) {
    return null;
  }
}
