// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.project;

public class ProjectManager {
  private static final ProjectManager INSTANCE = new ProjectManager();

  public static ProjectManager getInstance() {
    return INSTANCE;
  }

  /** The project of settings that apply to no project; none is made here. */
  public Project getDefaultProject() {
    return null;
  }
}
