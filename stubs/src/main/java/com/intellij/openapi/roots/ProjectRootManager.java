// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.roots;

import com.intellij.openapi.project.Project;

public class ProjectRootManager {
  private static final ProjectRootManager INSTANCE = new ProjectRootManager();

  public static ProjectRootManager getInstance(Project project) {
    return INSTANCE;
  }

  public ProjectFileIndex getFileIndex() {
    return new ProjectFileIndex();
  }
}
