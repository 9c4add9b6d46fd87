/*
 * Sets how materialized view columns are scripted in Cassandra: they cannot be created on their
 * own and cannot carry comments. Any constraint stays on the same line as the column instead of
 * starting a new line.
 */
package com.intellij.database.dialects.cassandra.generator.producers

import com.intellij.database.dialects.base.generator.UNSUPPORTED
import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.CreateLikeColumn
import com.intellij.database.dialects.cassandra.model.CassMatViewColumn
import com.intellij.database.script.generator.ScriptingCapabilities

class CassCreateMatViewColumn(context: ScriptingContext, element: CassMatViewColumn) : CreateLikeColumn<CassMatViewColumn>(context, element) {
  override fun canCreateAlone(): ScriptingCapabilities.VersionedCapability<Boolean> = UNSUPPORTED

  override fun canComment(): ScriptingCapabilities.VersionedCapability<Boolean> = UNSUPPORTED

  override fun newlineBeforeConstraint(): Boolean = false

}
