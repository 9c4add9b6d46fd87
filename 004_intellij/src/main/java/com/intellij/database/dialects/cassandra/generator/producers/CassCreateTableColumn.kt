package com.intellij.database.dialects.cassandra.generator.producers

import com.intellij.database.dialects.base.generator.UNSUPPORTED
import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.CreateLikeColumn
import com.intellij.database.dialects.cassandra.model.CassTableColumn
import com.intellij.database.model.meta.BasicMetaId
import com.intellij.database.script.generator.ScriptLocus
import com.intellij.database.script.generator.ScriptingCapabilities

/**
 * Scripts Cassandra table columns, which cannot be commented and keep constraints on the column's
 * line. After the base producer writes the column definition, a static marker is appended when the
 * column is static and is being written inside a table definition. The static-column property is
 * always reported as conditional.
 */
class CassCreateTableColumn(context: ScriptingContext, element: CassTableColumn) : CreateLikeColumn<CassTableColumn>(context, element) {
  override fun canComment(): ScriptingCapabilities.VersionedCapability<Boolean> = UNSUPPORTED

  override fun newlineBeforeConstraint(): Boolean = false

  override fun produceCreate() {
    super.produceCreate()
    // Outside a table definition, the static keyword is never written.
    if (context.locus == ScriptLocus.IN_TABLE && element.isStaticColumn) {
      newCoding { +"static" }
    }
  }

  /**
   * Every other id falls back to the base class's rule.
   */
  override fun isConditional(id: BasicMetaId): Boolean = if (id == CassTableColumn.STATIC_COLUMN) true else super.isConditional(id)
}
