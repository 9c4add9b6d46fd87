/*
 * Customises table creation for Cassandra: the footer is built from the table's primary key and
 * the task version, and no comment statement is ever written.
 */
package com.intellij.database.dialects.cassandra.generator.producers

import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.CreateTable
import com.intellij.database.dialects.cassandra.model.CassTable

class CassCreateTable(context: ScriptingContext, element: CassTable) : CreateTable<CassTable>(context, element) {
  override fun produceFooter(): Unit = sqlClause {
    // The key is looked up under the literal "primary key"; a missing entry passes null.
    produceLikeTableFooter(element, element.keys["primary key"], context.task.version)
  }

  override fun produceComment(exists: Boolean, comment: String?) {
    /* intentionally produces nothing */
  }
}
