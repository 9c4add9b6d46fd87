/*
 * Couchbase model elements, plus the table options that CouchbaseElementOption turns into
 * literals.
 */
package com.intellij.database.dialects.couchbase.model

import com.intellij.database.model.basic.BasicElement
import com.intellij.database.model.basic.BasicIndex
import com.intellij.database.model.basic.BasicLikeColumn
import com.intellij.database.model.basic.BasicLikeTable
import com.intellij.database.model.basic.NamingFamily
import com.intellij.database.model.meta.BasicMetaId

class CouchbaseTable : BasicLikeTable() {
  override val columns = NamingFamily<CouchbaseColumn>(this)
  var isSystem: Boolean = false
  var bucketType: String = "couchbase"
  var ramQuota: Int = 100
}

class CouchbaseColumn : BasicLikeColumn()

class CouchbaseIndex : BasicIndex() {
  var partition: String? = null
  var condition: String? = null
  var using: String? = null
  var numReplica: Int = 0
  var nodes: String? = null
  var isDeferBuild: Boolean = false
  var numPartition: Int = 0

  companion object {
    val NUM_PARTITION = BasicMetaId("numPartition")
  }
}

/**
 * One option of an element, written as `name: literal`; strings are written in double quotes.
 */
class CouchbaseElementOption<T : BasicElement, V>(val name: String, private val value: (T) -> V) {
  /**
   * Only String values get double quotes; everything else goes through toString. E.g. ramQuota 100
   * gives 100, and bucketType couchbase gives "couchbase".
   */
  fun getLiteral(element: T): String = value(element).let { if (it is String) "\"$it\"" else it.toString() }
}

/**
 * The star projection lets options with different value types share one list.
 */
val tableOptions: List<CouchbaseElementOption<CouchbaseTable, *>> = listOf(
  CouchbaseElementOption("bucketType") { it.bucketType },
  CouchbaseElementOption("ramQuota") { it.ramQuota })
