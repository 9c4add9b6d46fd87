/*
 * Emits a `deleteOne` call on the task's collection, with the task's where clause rendered as the
 * filter, into the task's output builder.
 */
package com.intellij.database.dialects.mongo.generator.dml

import com.intellij.database.Dbms
import com.intellij.database.dialects.base.generator.dml.DmlGenerator
import com.intellij.database.dialects.mongo.inParenth
import com.intellij.database.script.generator.dml.DeleteRowsTask
import com.intellij.database.util.DdlBuilder

open class MongoDeleteRowsGenerator(task: DeleteRowsTask, protected val dbms: Dbms) : DmlGenerator<DdlBuilder, DeleteRowsTask>(task) {
  override fun generate(): DdlBuilder {
    val output = task.output
    // `deleteOne` removes at most one matching document per call, so the filter is expected to pin
    // down a single row.
    dbCollection(dbms, output, task.table)
      .symbol(".").plain("deleteOne")
      .inParenth { generateWhere(dbms, task.whereClause, output, task) }
    return output
  }
}
