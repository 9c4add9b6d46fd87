/*
 * getInstance hands out the project's shared service instance. The flag has no setter here, so
 * isCollectionManagementEnabled reports true for every project.
 */
package com.intellij.lang.ruby.rbs.settings;

import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;

/** The project's RBS settings: collection management is on by default. */
@Service(Service.Level.PROJECT)
public final class RbsLanguageSettings {
  private boolean myCollectionManagementEnabled = true;

  public static RbsLanguageSettings getInstance(Project project) {
    return project.getService(RbsLanguageSettings.class);
  }

  public boolean isCollectionManagementEnabled() {
    return myCollectionManagementEnabled;
  }
}
