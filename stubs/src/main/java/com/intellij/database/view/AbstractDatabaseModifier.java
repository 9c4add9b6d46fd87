// Stand-in for the database host: only the members this program calls.
package com.intellij.database.view;

import com.intellij.database.util.ErrorHandler;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Ref;

/** Changes database objects from the database view; the statements run in the host. */
public abstract class AbstractDatabaseModifier {
  public final Project project;
  public final ErrorHandler myErrorHandler = new ErrorHandler();
  public boolean myAbortedByUser;

  protected AbstractDatabaseModifier(Project project) {
    this.project = project;
  }

  public Project getProject() {
    return project;
  }

  public abstract Object getElementToSelectInDatabaseView();

  public abstract void runSync(boolean nonModalSync, Ref<String> shownSummary);

  public abstract void runSyncAsync();

  public abstract void showError(Project project, ErrorHandler handler);
}
