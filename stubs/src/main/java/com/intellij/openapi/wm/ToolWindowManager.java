// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;

public abstract class ToolWindowManager {
  /** The host keeps the project's tool window manager as a service. */
  public static ToolWindowManager getInstance(Project project) {
    return project.getService(ToolWindowManager.class);
  }
}
