// Stand-in for the database host: only the members this program calls.
package com.intellij.database.view;

import com.intellij.database.psi.DbElement;
import com.intellij.database.vfs.DatabaseElementSourceVirtualFileImpl;
import com.intellij.openapi.project.Project;

/** The database UI; nothing is shown here. */
public class DatabaseUiService {
  private static final DatabaseUiService INSTANCE = new DatabaseUiService();

  public static DatabaseUiService getInstance() {
    return INSTANCE;
  }

  public void selectInDatabaseView(DbElement element, boolean requestFocus) {
  }

  public void reloadIfNeeded(Project project, DatabaseElementSourceVirtualFileImpl file) {
  }
}
