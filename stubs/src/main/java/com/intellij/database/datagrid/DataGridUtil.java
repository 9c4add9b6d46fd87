// Stand-in for the database host: only the members this program calls.
package com.intellij.database.datagrid;

import com.intellij.database.Dbms;
import com.intellij.openapi.actionSystem.AnActionEvent;

/** What a grid shows; without a data source behind it, none is known. */
public final class DataGridUtil {
  public static Dbms getDbms(CoreGrid grid) {
    return null;
  }

  public static String getResultSetName(AnActionEvent e) {
    return null;
  }
}
