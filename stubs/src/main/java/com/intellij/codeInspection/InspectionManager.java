// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.codeInspection;

import com.intellij.openapi.project.Project;

public abstract class InspectionManager {
  public static InspectionManager getInstance(Project project) {
    return project.getService(InspectionManager.class);
  }
}
