// Stand-in for the database host: only the members this program calls.
package com.intellij.database.view;

import com.intellij.database.access.DatabaseCredentials;
import com.intellij.database.dataSource.DatabaseAuthProvider;
import com.intellij.database.dataSource.DatabaseConnectionConfig;
import com.intellij.openapi.project.Project;

public class DatabaseCoreUiService {
  private static final DatabaseCoreUiService INSTANCE = new DatabaseCoreUiService();

  public static DatabaseCoreUiService getInstance() {
    return INSTANCE;
  }

  /** Null: the widgets are the host's UI. */
  public AuthWidgetBuilder createAuthWidgetBuilder() {
    return null;
  }

  public interface AuthWidgetBuilder {
    AuthWidgetBuilder addUserField();

    AuthWidgetBuilder addPasswordField();

    DatabaseAuthProvider.AuthWidget build(Project project, DatabaseCredentials credentials, DatabaseConnectionConfig config);
  }
}
