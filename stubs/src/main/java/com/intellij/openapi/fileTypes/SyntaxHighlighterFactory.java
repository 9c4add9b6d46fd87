// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.fileTypes;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public final class SyntaxHighlighterFactory {
  /** Highlighters are registered per language by its support, which is not here for CoffeeScript: none. */
  public static SyntaxHighlighter getSyntaxHighlighter(FileType fileType, Project project, VirtualFile file) {
    return null;
  }
}
