/*
 * Builds the Snowflake statement that drops a foreign key: alter table on the key's table,
 * optional if exists and drop. It then names the key by constraint name or by column list, and
 * ends with restrict or cascade.
 */
package com.intellij.database.dialects.snowflake.generator.producers

import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.DropForeignKey
import com.intellij.database.dialects.snowflake.model.SFlakeForeignKey

class SFlakeDropForeignKey(context: ScriptingContext, element: SFlakeForeignKey) : DropForeignKey<SFlakeForeignKey>(context, element) {
  override fun produceDrop() {
    newCoding {
      alterTable(element.likeTable) + ifExists() + "drop"
      val constraintName = nameScr()
      // With no name script, the key is identified by its comma-joined columns instead.
      if (constraintName != null) {
        this + "constraint" + name(constraintName)
      } else {
        // unnamed keys are addressed by their columns
        this + "foreign key (" - element.colNames.joined(", ") - ")"
      }
      this + restrictCascade()
    }
  }
}
