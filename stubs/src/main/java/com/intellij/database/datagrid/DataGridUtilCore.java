// Stand-in for the database host: only the members this program calls.
package com.intellij.database.datagrid;

import com.intellij.database.model.DasObject;

/** The table and data source behind a grid; none here. */
public final class DataGridUtilCore {
  public static DasObject getDatabaseTable(CoreGrid grid) {
    return null;
  }

  public static DasObject getDatabaseSystem(CoreGrid grid) {
    return null;
  }
}
