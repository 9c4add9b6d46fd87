// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.progress;

import com.intellij.openapi.project.Project;

public abstract class Task {
  protected final Project myProject;
  private final String myTitle;

  protected Task(Project project, String title) {
    myProject = project;
    myTitle = title;
  }

  public String getTitle() {
    return myTitle;
  }

  /**
   * The stub ProgressManager passes a null indicator here, unlike the platform, which passes a
   * live one.
   */
  public abstract void run(ProgressIndicator indicator);

  public abstract static class Backgroundable extends Task {
    public Backgroundable(Project project, String title) {
      super(project, title);
    }
  }
}
