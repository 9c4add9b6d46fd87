package com.intellij.database.datagrid

/**
 * Receives query results.
 */
interface DataConsumer {
  /** A result column: its position and name. */
  class Column(val columnNumber: Int, val name: String)
}
