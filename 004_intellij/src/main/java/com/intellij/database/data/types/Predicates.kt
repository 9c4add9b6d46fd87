/*
 * Declares the parts of a column predicate: a column given by name or by a result column with its
 * table, a value that is an object or SQL null, and an operation, equality here.
 */
package com.intellij.database.data.types

import com.intellij.database.datagrid.DataConsumer
import com.intellij.database.model.basic.BasicElement

interface ColumnRef {
  val name: String
}

class NameColumnRef(override val name: String) : ColumnRef

class ConsumerColumnRef(val column: DataConsumer.Column, val table: BasicElement) : ColumnRef {
  override val name: String get() = column.name
}

sealed interface PredicateValue

class ObjectPredicateValue(val value: Any) : PredicateValue

object NullPredicateValue : PredicateValue

interface PredicateOperation

class EqualsPredicateOperation : PredicateOperation
