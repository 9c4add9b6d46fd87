/*
 * Builds a Snowflake CREATE DATABASE statement in which the optional clauses, retention time and
 * comment, are written inside the create itself. Because the comment goes into that statement, the
 * separate comment step of the base class is turned off.
 */
package com.intellij.database.dialects.snowflake.generator.producers

import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.ScriptingContext.NewCodingAdapter
import com.intellij.database.dialects.base.generator.sqlString
import com.intellij.database.dialects.base.generator.producers.CreateDatabase
import com.intellij.database.dialects.base.generator.producers.ifNotExists
import com.intellij.database.dialects.base.generator.producers.orReplace
import com.intellij.database.dialects.snowflake.model.SFlakeDatabase

class SFlakeCreateDatabase(
  context: ScriptingContext, element: SFlakeDatabase
) : CreateDatabase<SFlakeDatabase>(context, element) {

  /**
   * Left empty so the comment does not appear a second time after the create.
   */
  override fun produceComment(exists: Boolean, comment: String?) {
    // the comment is emitted as part of the create statement
  }

  override fun produceCreate() = newCoding { produceCreateBody(this) }

  /**
   * The header reads "create [or replace] [transient] database [if not exists] <name>", and the
   * transient keyword appears only when isTransientDb holds.
   */
  private fun produceCreateBody(coding: NewCodingAdapter) {
    with(coding) {
      (+"create")
        .plus(orReplace())
        .plus("transient".takeIf { element.isTransientDb })
        .plus("database")
        .plus(ifNotExists(true))
        .plus(name(nameScr()))
      // Each option follows on its own indented line under the header.
      indenting {
        withNewLines(true) {
          // A negative retention time leaves the clause out, while 0 still gives
          // "data_retention_time_in_days = 0".
          if (element.retentionTime >= 0) {
            +"data_retention_time_in_days = ${element.retentionTime}"
          }
          // A null comment omits the clause, and any other comment is written as a quoted SQL
          // string.
          element.comment?.let { +"comment = ${it.sqlString}" }
        }
      }
    }
  }
}
