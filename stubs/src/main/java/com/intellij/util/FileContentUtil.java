// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.util;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import java.util.Collection;

/** No files are open for reparsing here. */
public final class FileContentUtil {
  public static void reparseFiles(Project project, Collection<? extends VirtualFile> files, boolean includeOpenFiles) {
  }
}
