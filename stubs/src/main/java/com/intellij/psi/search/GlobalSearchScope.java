// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi.search;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public class GlobalSearchScope extends SearchScope {
  public static final GlobalSearchScope EMPTY_SCOPE = new GlobalSearchScope();

  /** Scopes know no files here. */
  public boolean contains(VirtualFile file) {
    return false;
  }

  /** Scopes are not told apart here: everything the project sees. */
  public static GlobalSearchScope allScope(Project project) {
    return new GlobalSearchScope();
  }
}
