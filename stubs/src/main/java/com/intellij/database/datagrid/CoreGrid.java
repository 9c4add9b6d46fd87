// Stand-in for the database host: only the members this program calls.
package com.intellij.database.datagrid;

import com.intellij.database.run.ui.DataAccessType;

/** A grid of query results. */
public interface CoreGrid {
  GridModel getDataModel(DataAccessType type);

  SelectionModel getSelectionModel();

  boolean isReady();
}
