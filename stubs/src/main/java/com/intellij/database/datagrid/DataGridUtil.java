// Stand-in for the database host: only the members this program calls.
package com.intellij.database.datagrid;

import com.intellij.database.Dbms;
import com.intellij.openapi.actionSystem.AnActionEvent;

/** What a grid shows; without a data source behind it, its database is unknown and its result set unnamed. */
public final class DataGridUtil {
  public static Dbms getDbms(CoreGrid grid) {
    return Dbms.UNKNOWN;
  }

  public static String getResultSetName(AnActionEvent e) {
    return null;
  }
}
