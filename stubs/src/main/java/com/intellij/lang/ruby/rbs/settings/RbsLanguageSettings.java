// Stand-in for the RBS support of the Ruby plugin: only the members this program calls.
package com.intellij.lang.ruby.rbs.settings;

import com.intellij.openapi.project.Project;

public final class RbsLanguageSettings {
  public static RbsLanguageSettings getInstance(Project project) {
    return new RbsLanguageSettings();
  }

  /** The RBS settings page is not here: collection management is not switched on. */
  public boolean isCollectionManagementEnabled() {
    return false;
  }
}
