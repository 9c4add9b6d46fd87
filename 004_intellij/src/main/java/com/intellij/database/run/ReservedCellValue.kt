package com.intellij.database.run

/**
 * Cell values that stand for no value of the column's type.
 */
enum class ReservedCellValue {
  /** The cell was given no value. */
  UNSET
}

/**
 * A value the user typed that could not be parsed for its column.
 */
class UnparsedValue(val text: String, val message: String)
