/*
 * Cassandra model elements: schemas with replication settings, tables whose columns and keys are
 * naming families owned by the table, and indexes, roles and routines with their
 * Cassandra-specific flags.
 */
package com.intellij.database.dialects.cassandra.model

import com.intellij.database.model.ObjectKind
import com.intellij.database.model.basic.*
import com.intellij.database.model.meta.BasicMetaId

class CassSchema : BasicSchema() {
  var replication: String? = null
  /**
   * Defaults to true, the same value as the durable_writes default in schemaOptions, so it is
   * scripted only when false.
   */
  var isDurableWrites: Boolean = true
}

class CassTable : BasicLikeTable() {
  override val columns = NamingFamily<CassTableColumn>(this)
  /**
   * Adding a key here makes the table its parent, so likeTable resolves to this table.
   */
  val keys = NamingFamily<CassKey>(this)
}

class CassTableColumn : BasicLikeColumn() {
  var isStaticColumn: Boolean = false

  companion object {
    val STATIC_COLUMN = BasicMetaId("staticColumn")
  }
}

class CassMatViewColumn : BasicLikeColumn()

class CassKey : BasicKey()

/**
 * One indexed column; a modifier such as `keys` wraps it.
 */
class CassIndexColumn(val name: String, val modifier: String? = null)

class CassIndex : BasicIndex() {
  var isCustom: Boolean = false
  var className: String? = null
  var options: String? = null
  var columns: List<CassIndexColumn> = emptyList()
}

class CassRole : BasicElement(ObjectKind.ROLE) {
  var isSuperRole: Boolean = false
  var isCanLogin: Boolean = false
}

abstract class CassRoutine : BasicRoutine() {
  override val arguments = NamingFamily<CassArgument>(this)
}

class CassArgument : BasicArgument()
