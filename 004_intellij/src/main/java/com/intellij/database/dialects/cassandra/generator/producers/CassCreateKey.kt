/*
 * Writes the primary key of a Cassandra table. Keys cannot be commented or created as standalone
 * statements, so what gets written depends on where the key is being scripted. Inside a table
 * definition it lists the key columns; inside a column definition it adds an inline marker;
 * anywhere else it writes nothing.
 */
package com.intellij.database.dialects.cassandra.generator.producers

import com.intellij.database.dialects.base.generator.UNSUPPORTED
import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.CreateKey
import com.intellij.database.dialects.cassandra.model.CassKey
import com.intellij.database.script.generator.ScriptLocus
import com.intellij.database.script.generator.ScriptingCapabilities

class CassCreateKey(context: ScriptingContext, element: CassKey) : CreateKey<CassKey>(context, element) {
  override fun canComment(): ScriptingCapabilities.VersionedCapability<Boolean> = UNSUPPORTED

  override fun canCreateAlone(): ScriptingCapabilities.VersionedCapability<Boolean> = UNSUPPORTED

  override fun produceCreate() {
    when (context.locus) {
      ScriptLocus.IN_TABLE -> newCoding { +"primary key (" - listPrimaryKeyColumns() - ")" }
      // The inline form needs no column list because it follows the column it belongs to.
      ScriptLocus.IN_COLUMN -> builder.appendSimple(" primary key")
      else -> Unit
    }
  }

  /**
   * describeKey lays out the key's columns, and quoteColumnName quotes each name.
   */
  private fun listPrimaryKeyColumns(): String =
    describeKey(element) { columnName -> quoteColumnName(columnName) }

  private fun quoteColumnName(columnName: String): String {
    // If there is no owning table or the column is missing, "???" is written in place of the name.
    return element.likeTable?.columns?.get(columnName)?.let { this.quote(it) } ?: "???"
  }
}
