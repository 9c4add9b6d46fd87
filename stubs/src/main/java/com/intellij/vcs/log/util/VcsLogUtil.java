// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.vcs.log.util;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vcs.FilePath;
import com.intellij.openapi.vfs.VirtualFile;

public final class VcsLogUtil {
  /** The VCS root holding the path; no VCS roots are set up here. */
  public static VirtualFile getActualRoot(Project project, FilePath path) {
    return null;
  }
}
