// Stand-in for the database host: only the members this program calls.
package com.intellij.database.datagrid;

public interface DataGrid extends CoreGrid {
}
