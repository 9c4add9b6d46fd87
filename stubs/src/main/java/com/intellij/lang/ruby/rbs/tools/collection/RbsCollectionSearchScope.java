// Stand-in for the RBS support of the Ruby plugin: only the members this program calls.
package com.intellij.lang.ruby.rbs.tools.collection;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;
import com.intellij.psi.search.GlobalSearchScope;

public final class RbsCollectionSearchScope {
  /** The collection's signature files are not indexed here: the scope is empty. */
  public static GlobalSearchScope fromConfig(Project project, PsiFile lockFile, RbsCollectionConfig config) {
    return GlobalSearchScope.EMPTY_SCOPE;
  }
}
