// Stand-in for the RBS support of the Ruby plugin: only the members this program calls.
package com.intellij.lang.ruby.rbs.tools.collection;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import java.util.List;

public final class RbsCollectionConfigService {
  public static RbsCollectionConfigService getInstance(Project project) {
    return new RbsCollectionConfigService();
  }

  /** Reading the lock file needs its YAML tree, which is not here: it locks no gems. */
  public RbsCollectionConfig getConfig(VirtualFile lockFile) {
    return new RbsCollectionConfig(null, List.of());
  }

  public RbsCollectionConfig getConfig(PsiFile lockFile) {
    return new RbsCollectionConfig(null, List.of());
  }
}
