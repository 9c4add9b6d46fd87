/*
 * Builds CQL index creation statements for Cassandra indexes by filling in hooks of the generic
 * CreateIndex producer, which drives the statement. This producer picks the keyword, keeps the
 * index name unqualified and adds the using-class and options clauses. It also renders each
 * indexed column, wrapping it in the column's modifier when one is set.
 */
package com.intellij.database.dialects.cassandra.generator.producers

import com.intellij.database.dialects.base.generator.UNSUPPORTED
import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.sqlString
import com.intellij.database.dialects.base.generator.producers.ColumniationProducers
import com.intellij.database.dialects.base.generator.producers.CreateIndex
import com.intellij.database.dialects.cassandra.model.CassIndex
import com.intellij.database.model.basic.BasicIndex
import com.intellij.database.model.basic.BasicLikeColumn
import com.intellij.database.script.generator.ScriptingCapabilities

class CassCreateIndex(context: ScriptingContext, element: CassIndex) : CreateIndex<CassIndex>(context, element) {
  override fun canComment(): ScriptingCapabilities.VersionedCapability<Boolean> = UNSUPPORTED

  /**
   * The cast requires the index to be a CassIndex; a custom index gets the longer keyword.
   */
  override fun makeIndexWord(index: BasicIndex): String = if ((index as CassIndex).isCustom) "custom index" else "index"

  override fun qualifyName(): Boolean = false

  /**
   * Each clause is written only when its property is non-null; the class name is rendered as a
   * string literal, while options are appended as they are.
   */
  override fun appendProperties(): Unit = sqlClause {
    element.className?.let { +"using" + it.sqlString }
    element.options?.let { +"with options =" + it }
  }

  override fun scriptColumn(index: Int, col: BasicLikeColumn?, colName: String) {
    sqlClause {
      // An empty column name is written through name(null), with no lookup in the index's columns.
      if (colName.isEmpty()) +name(null)
      else {
        // first throws if no index column has this name, so every non-empty colName must match one
        // of element.columns.
        val indexColumn = element.columns.first { it.name == colName }
        // A modifier wraps the column in parentheses, so a modifier m on column c comes out
        // roughly as m(c).
        if (indexColumn.modifier != null) {
          +indexColumn.modifier - "("
          ColumniationProducers.scriptResolved(this, col, colName)
          -")"
        }
        else ColumniationProducers.scriptResolved(this, col, colName)
      }
    }
  }
}
