/*
 * Checks the Couchbase producers for indexes and buckets by running each one and comparing the
 * finished script. Each call gets a fresh context for version 7, and buckets play the role of
 * tables.
 */
package com.intellij.database.dialects.couchbase.generator.producers

import com.intellij.database.dialects.base.generator.ElementProducer
import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.couchbase.model.CouchbaseIndex
import com.intellij.database.dialects.couchbase.model.CouchbaseTable
import com.intellij.database.script.generator.ScriptingTask
import com.intellij.database.util.Version
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class CouchbaseProducersTest {
  private fun script(producer: ElementProducer<*>): String {
    producer.produce()
    return producer.builder.script()
  }

  /**
   * A task for version 7 with default options. None of the expected statements carry an existence
   * guard.
   */
  private fun context() = ScriptingContext(ScriptingTask(Version(7)))

  /**
   * The bucket comment is not written in any expected statement.
   */
  private val bucket = CouchbaseTable().apply { name = "travel"; ramQuota = 256; comment = "not written" }

  @Test
  fun producesIndexAndBucketStatements() {
    val index = CouchbaseIndex().apply {
      // Only name is listed as reversed, so it gets DESC and city keeps the default order.
      name = "by_city"; parent = bucket; colNames = listOf("city", "name"); reverseColNames = setOf("name")
      // Replica count, defer-build and partition count are written as a JSON-style with object in
      // that order. Partition, condition and using each become their own clause.
      partition = "hash(city)"; numPartition = 8; condition = "type = 'hotel'"; using = "gsi"; numReplica = 2; isDeferBuild = true
    }
    // This index is expected to give a "create primary index" statement. Its name is quoted, and
    // its column list is left out.
    val primary = CouchbaseIndex().apply { name = "#primary"; parent = bucket; isUnique = true; colNames = listOf("x") }
    val cases = listOf(
      script(CouchbaseCreateIndex(context(), index)) to
        "create index by_city on travel(city, name DESC) partition by hash(city) where type = 'hotel' using gsi " +
        "with { \"num_replica\": 2, \"defer_build\": true, \"num_partition\": 8 };\n",
      script(CouchbaseCreateIndex(context(), primary)) to "create primary index \"#primary\" on travel;\n",
      script(CouchbaseCreateIndex(context(), CouchbaseIndex().apply { name = "empty"; parent = bucket })) to
        "create index empty on travel(???);\n",
      script(CouchbaseDropIndex(context(), primary)) to "drop primary index on travel;\n",
      script(CouchbaseDropIndex(context(), index)) to "drop index travel.by_city using gsi;\n",
      script(CouchbaseCreateTable(context(), bucket)) to "create bucket travel\nwith {\n  bucketType: \"couchbase\",\n  ramQuota: 256\n};\n",
      script(CouchbaseDropTable(context(), bucket)) to "drop bucket travel;\n",
      script(CouchbaseCreateTable(context(), CouchbaseTable().apply { name = "system"; isSystem = true })) to "",
      script(CouchbaseDropTable(context(), CouchbaseTable().apply { name = "system"; isSystem = true })) to "")
    cases.forEach { (actual, expected) -> assertEquals(expected, actual) }
  }
}
