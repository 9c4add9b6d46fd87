/*
 * Writes a MongoDB sort specification for the task's order-by into the task's own output builder
 * and returns that same builder, so the caller reads the result from the buffer it supplied.
 */
package com.intellij.database.dialects.mongo.generator.dml

import com.intellij.database.Dbms
import com.intellij.database.dialects.base.generator.dml.DmlGenerator
import com.intellij.database.script.generator.dml.ColumnsOrderByTask
import com.intellij.database.util.DdlBuilder

class MongoColumnsOrderByGenerator(task: ColumnsOrderByTask, private val dbms: Dbms) : DmlGenerator<DdlBuilder, ColumnsOrderByTask>(task) {
  override fun generate(): DdlBuilder {
    generateOrderBy(dbms, task.orderBy, task.output, false)
    return task.output
  }
}
