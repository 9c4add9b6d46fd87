// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.vcs;

import com.intellij.openapi.project.Project;

public class ProjectLevelVcsManager {
  private static final ProjectLevelVcsManager instance = new ProjectLevelVcsManager();

  public static ProjectLevelVcsManager getInstance(Project project) {
    return instance;
  }

  /** The project's VCS roots; no version control is set up here, so there are none. */
  public VcsRoot[] getAllVcsRoots() {
    return new VcsRoot[0];
  }
}
