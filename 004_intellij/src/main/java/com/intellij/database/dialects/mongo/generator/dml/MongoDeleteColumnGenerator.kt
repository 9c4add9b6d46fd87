/*
 * Builds one `updateMany` call that drops a single field from the whole collection, written
 * straight into the task's output builder, which is also returned.
 */
package com.intellij.database.dialects.mongo.generator.dml

import com.intellij.database.Dbms
import com.intellij.database.dialects.base.generator.dml.DmlGenerator
import com.intellij.database.dialects.mongo.inCurly
import com.intellij.database.dialects.mongo.inParenth
import com.intellij.database.script.generator.dml.DeleteColumnTask
import com.intellij.database.util.DdlBuilder

/**
 * Generates $unset update operation clearing the column in all documents of the collection.
 */
open class MongoDeleteColumnGenerator(task: DeleteColumnTask, protected val dbms: Dbms) : DmlGenerator<DdlBuilder, DeleteColumnTask>(task) {
  override fun generate(): DdlBuilder {
    val output = task.output
    dbCollection(dbms, output, task.table)
      .symbol(".").plain("updateMany")
      .inParenth {
        // The empty filter matches every document, so the field is removed collection-wide.
        output.plain("{}, ")
        output.inCurly {
          output.identifier("\$unset").symbol(":").space()
            .inCurly {
              // `$unset` ignores the value given for the field, so this one serves only to make
              // the document well formed.
              output.identifier(task.column.name).symbol(":").space().plain("\"\"")
            }
        }
      }
    return output
  }
}
