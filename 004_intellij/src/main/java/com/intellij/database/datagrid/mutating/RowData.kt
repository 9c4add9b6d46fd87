package com.intellij.database.datagrid.mutating

import java.util.BitSet

/**
 * A statement that changes rows: its parameters, the offsets of its values, its text, and which
 * parameters are output ones.
 */
class RowQueryData(val parameters: List<Any?>, val offsets: List<Int>, val statement: String, val outParameters: BitSet)

/**
 * A row-changing statement and how many rows it is expected to change.
 */
class RowUpdateData(val query: RowQueryData, val rowCount: Int)

/**
 * A new value for a cell of a row.
 */
class CellMutation(val column: Any, val `object`: Any?)

/**
 * The changes to one row.
 */
class RowMutation(val data: List<CellMutation>)
