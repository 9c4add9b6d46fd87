// Stand-in for the RBS support of the Ruby plugin: only the members this program calls.
package com.intellij.lang.ruby.rbs;

import com.intellij.openapi.project.Project;

public final class RbsSupport {
  /** Whether the project's bundle uses the rbs gem needs the gem model: not here. */
  public static boolean isRbsGemUsedInProject(Project project) {
    return false;
  }

  public static boolean isRbsGemExplicitlyUsedInProject(Project project) {
    return false;
  }
}
