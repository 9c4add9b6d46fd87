/*
 * Builds the Couchbase DROP INDEX statement for a CouchbaseIndex. The bucket is taken from the
 * index's likeTable, and a using clause is appended whenever one is set.
 */
package com.intellij.database.dialects.couchbase.generator.producers

import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.DropIndex
import com.intellij.database.dialects.couchbase.model.CouchbaseIndex

class CouchbaseDropIndex(context: ScriptingContext, element: CouchbaseIndex) : DropIndex<CouchbaseIndex>(context, element) {
  override val scopeResolutionSeparator: String
    get() = ":"

  override fun produceDrop() {
    newCoding {
      // Only a unique index named "#primary" takes the primary form; any other index is addressed
      // as bucket, dot, index name.
      if (element.isUnique && element.name == "#primary") {
        +"drop primary index on" + bucketName()
      }
      else {
        +"drop index" + bucketName() - "." - nameScr()
      }
      if (element.using != null) {
        +"using" + element.using
      }
    }
  }

  private fun bucketName(): String? {
    val likeTable = element.likeTable
    return if (likeTable != null) likeTable.currentScopeName() else null
  }

}
