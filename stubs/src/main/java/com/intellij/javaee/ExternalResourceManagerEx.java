// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.javaee;

import com.intellij.openapi.project.Project;

public class ExternalResourceManagerEx {
  private static final ExternalResourceManagerEx INSTANCE = new ExternalResourceManagerEx();

  public static ExternalResourceManagerEx getInstanceEx() {
    return INSTANCE;
  }

  /** No default doctype is configured here. */
  public String getDefaultHtmlDoctype(Project project) {
    return null;
  }
}
