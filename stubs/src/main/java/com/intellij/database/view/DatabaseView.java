// Stand-in for the database host: only the members this program calls.
package com.intellij.database.view;

import com.intellij.openapi.project.Project;
import org.jetbrains.concurrency.Promise;

/** The database tool window; it shows nothing here. */
public final class DatabaseView {
  private static final DatabaseView INSTANCE = new DatabaseView();

  public static DatabaseView getDatabaseView(Project project) {
    return INSTANCE;
  }

  public Promise<Void> selectElement(Object element) {
    return new Promise<>() {
    };
  }
}
