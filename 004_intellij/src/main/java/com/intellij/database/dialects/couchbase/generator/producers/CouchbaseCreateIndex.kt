/*
 * Builds the Couchbase CREATE INDEX statement for a CouchbaseIndex. produceCreate writes the head
 * first. For secondary indexes it then adds the column list and the partition and where clauses,
 * and it ends with an optional using clause and a with object of options. The isUnique flag
 * selects the primary-index form. The bucket is read from the index's likeTable through
 * bucketName, and comments are reported as unsupported.
 */
package com.intellij.database.dialects.couchbase.generator.producers

import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.UNSUPPORTED
import com.intellij.database.dialects.base.generator.producers.CreateIndex
import com.intellij.database.dialects.couchbase.model.CouchbaseIndex
import com.intellij.database.model.meta.BasicMetaId
import com.intellij.database.script.generator.ScriptingCapabilities.VersionedCapability
import com.intellij.openapi.util.text.StringUtil

class CouchbaseCreateIndex(context: ScriptingContext, element: CouchbaseIndex) : CreateIndex<CouchbaseIndex>(context, element) {
  override val scopeResolutionSeparator: String
    get() = ":"

  override fun canComment(): VersionedCapability<Boolean> = UNSUPPORTED

  override fun produceCreate() {
    newCoding {
      +"create"
      // isUnique is treated as the primary-index marker, which gives "create primary index ... on
      // bucket".
      if (element.isUnique) {
        +"primary"
      }
      +"index" + nameScr() + "on" + bucketName()
      // A primary index gets no column list, partition clause or where clause.
      if (!element.isUnique) {
        produceColumns()
        if (!StringUtil.isEmpty(element.partition)) {
          +"partition by" + element.partition
        }
        if (!StringUtil.isEmpty(element.condition)) {
          +"where" + element.condition
        }
      }
      if (element.using != null) {
        +"using" + element.using
      }
      produceWithClause()
    }
  }

  override fun isConditional(id: BasicMetaId): Boolean {
    // NUM_PARTITION is always reported as conditional, since produceWithClause writes it only when
    // a partition expression exists; every other id follows the base rule.
    return if (id == CouchbaseIndex.NUM_PARTITION) true else super.isConditional(id)
  }

  private fun bucketName(): String? {
    val likeTable = element.likeTable
    return if (likeTable != null) likeTable.currentScopeName() else null
  }

  private fun ScriptingContext.NewCodingAdapter.produceColumns() {
    -"("
    // With no column names, a "???" placeholder is written so the parentheses are never empty.
    if (element.colNames.isEmpty()) {
      -"???"
    }
    else {
      -element.colNames.joinToString(separator = ", ") {
        // Columns listed in reverseColNames get a DESC suffix, so colNames [a, b] with b reversed
        // gives "(a, b DESC)".
        it + if (element.reverseColNames.contains(it)) " DESC" else ""
      }
    }
    -")"
  }

  private fun ScriptingContext.NewCodingAdapter.produceWithClause() {
    // LinkedHashMap keeps insertion order, so numReplica 2 with isDeferBuild true yields: with {
    // "num_replica": 2, "defer_build": true }.
    val options: MutableMap<String, Any?> = LinkedHashMap()
    // A replica count of zero leaves num_replica out entirely.
    if (element.numReplica != 0) {
      options["num_replica"] = element.numReplica.toString()
    }
    if (element.nodes != null) {
      options["nodes"] = element.nodes
    }
    if (element.isDeferBuild) {
      options["defer_build"] = "true"
    }
    if (!StringUtil.isEmpty(element.partition)) {
      // num_partition depends on the partition expression, not on numPartition itself, so an
      // unpartitioned index never writes it.
      options["num_partition"] = element.numPartition.toString()
    }
    // When no option applies, the with clause is omitted altogether.
    if (!options.isEmpty()) {
      val size = options.size
      val destination: MutableCollection<String?> = ArrayList<String?>(size)
      for (item in options.entries) {
        destination.add("\"" + item.key + "\": " + item.value)
      }
      +destination.joinToString(", ", "with { ", " }")
    }
  }
}
