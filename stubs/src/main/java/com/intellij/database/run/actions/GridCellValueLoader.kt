// Stand-in for the database host: only the members this program calls.
package com.intellij.database.run.actions

import com.intellij.database.Dbms
import com.intellij.database.datagrid.CoreGrid
import com.intellij.database.datagrid.GridColumn
import com.intellij.database.datagrid.GridRow
import com.intellij.database.datagrid.ModelIndex
import com.intellij.database.model.DasObject
import com.intellij.openapi.project.Project

/** Loads a cell's whole value from the database; no database is reachable here. */
class GridCellValueLoader(private val errorMessage: String) {
  /** The columns that identify a row; none without the table's keys. */
  fun getWhereClauseColumns(column: GridColumn, dbms: Dbms?, table: DasObject?, columns: List<GridColumn>): List<GridColumn> = emptyList()

  fun loadCellValue(grid: CoreGrid, project: Project, row: ModelIndex<GridRow>, column: ModelIndex<GridColumn>, consumer: (GridRow, GridColumn) -> Unit) {}
}
