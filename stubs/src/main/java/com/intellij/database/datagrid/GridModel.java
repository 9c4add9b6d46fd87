// Stand-in for the database host: only the members this program calls.
package com.intellij.database.datagrid;

import java.util.List;

public interface GridModel {
  GridColumn getColumn(ModelIndex<GridColumn> column);

  GridRow getRow(ModelIndex<GridRow> row);

  Object getValueAt(ModelIndex<GridRow> row, ModelIndex<GridColumn> column);

  List<GridColumn> getColumns();

  int getRowCount();
}
