// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dataSource;

import com.intellij.database.access.DatabaseCredentials;
import com.intellij.openapi.project.Project;

/**
 * Default methods here report not applicable, load no config, save nothing and need no artifact.
 */
public interface DatabaseAuthProvider extends SuspendingConnectionInterceptor {
  String getId();

  String getDisplayName();

  AuthWidget createWidget(Project project, DatabaseCredentials credentials, DatabaseConnectionConfig config);

  default ApplicabilityLevel.Result getApplicability(DatabaseConnectionPoint point, ApplicabilityLevel level) {
    return ApplicabilityLevel.Result.NOT_APPLICABLE;
  }

  default Object loadAuthConfig(DatabaseConnectionPoint point, DatabaseCredentials credentials, boolean external) {
    return null;
  }

  default void saveAuthConfig(DatabaseConnectionConfig config, DatabaseCredentials credentials, Object data, boolean external) {
  }

  default RequiredArtifact getRequiredArtifact(LocalDataSource target) {
    return null;
  }

  interface AuthWidget {
  }

  /** A driver artifact an authentication needs; none for a null id. */
  final class RequiredArtifact {
    private final String myId;

    public RequiredArtifact(String id) {
      myId = id;
    }

    public String getId() {
      return myId;
    }
  }

  enum ApplicabilityLevel {
    APPLICABLE, DEFAULT;

    public enum Result {
      NOT_APPLICABLE, APPLICABLE, DEFAULT;

      /** No more than the level asked for. */
      public Result clamp(ApplicabilityLevel level) {
        return this == DEFAULT && level != ApplicabilityLevel.DEFAULT ? APPLICABLE : this;
      }
    }
  }
}
