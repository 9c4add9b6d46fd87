// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ide.projectView;

import com.intellij.ide.projectView.impl.AbstractProjectViewPaneWithAsyncSupport;
import com.intellij.openapi.project.Project;

import java.util.ArrayList;
import java.util.List;

/** The project's view: it keeps the panes added to it. */
@com.intellij.openapi.components.Service(com.intellij.openapi.components.Service.Level.PROJECT)
public final class ProjectView {
  private final List<AbstractProjectViewPaneWithAsyncSupport> myPanes = new ArrayList<>();

  public static ProjectView getInstance(Project project) {
    return project.getService(ProjectView.class);
  }

  public void addProjectPane(AbstractProjectViewPaneWithAsyncSupport pane) {
    myPanes.add(pane);
  }

  public void removeProjectPane(AbstractProjectViewPaneWithAsyncSupport pane) {
    myPanes.remove(pane);
  }
}
