// Stand-in for the SQL language host: only the members this program calls.
package com.intellij.sql.psi;

import com.intellij.openapi.project.Project;
import com.intellij.psi.FileViewProvider;
import com.intellij.sql.dialects.SqlLanguageDialect;
import java.util.List;

public class SqlPsiFacade {
  private static final SqlPsiFacade INSTANCE = new SqlPsiFacade();

  public static SqlPsiFacade getInstance(Project project) {
    return INSTANCE;
  }

  /** A read-only file of the text; without the host's SQL parser it holds no statements. */
  public SqlFile createROFile(SqlLanguageDialect dialect, String text) {
    return new SqlFile() {
      @Override
      public List<SqlElement> getDdl() {
        return List.of();
      }

      @Override
      public FileViewProvider getViewProvider() {
        return null;
      }
    };
  }
}
