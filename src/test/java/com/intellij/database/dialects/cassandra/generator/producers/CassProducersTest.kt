/*
 * Checks the Cassandra script producers by running each one on a small model and comparing the
 * text it writes. Each producer is built from a scripting context, which holds the target version,
 * the existence-check flag, the locus, and a creators lambda that supplies producers for nested
 * columns and keys. produce writes into the producer's builder. Standalone output is read as a
 * finished script, and other loci are read as raw builder text.
 */
package com.intellij.database.dialects.cassandra.generator.producers

import com.intellij.database.dialects.base.generator.ElementProducer
import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.cassandra.model.*
import com.intellij.database.script.generator.ScriptLocus
import com.intellij.database.script.generator.ScriptingTask
import com.intellij.database.types.DasType
import com.intellij.database.util.Version
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class CassProducersTest {
  /**
   * Existence checks are on, which adds "if not exists" to every create. The creators lambda maps
   * table columns and keys to their create producers and returns null for anything else. The table
   * producer gets its inner column and key text through this lambda.
   */
  private fun context(version: Version, locus: ScriptLocus = ScriptLocus.ALONE) =
    ScriptingContext(ScriptingTask(version, existenceChecks = true), locus, creators = { c, e ->
      when (e) {
        is CassTableColumn -> CassCreateTableColumn(c, e)
        is CassKey -> CassCreateKey(c, e)
        else -> null
      }
    })

  private fun script(producer: ElementProducer<*>): String {
    producer.produce()
    // A standalone producer yields a full script with statement terminators. In another locus it
    // writes only a fragment, so the raw builder text is returned.
    return if (producer.context.locus == ScriptLocus.ALONE) producer.builder.script() else producer.builder.text.toString()
  }

  /**
   * Durable writes off becomes "durable_writes = false" in the keyspace statement.
   */
  private val keyspace = CassSchema().apply { name = "ks"; replication = "{'class': 'SimpleStrategy'}"; isDurableWrites = false }
  private val table = CassTable().apply {
    // The table comment never appears in the expected create table text.
    name = "t"; parent = keyspace; comment = "not written"
    columns.add(CassTableColumn().apply { name = "a"; dasType = DasType("int"); isStaticColumn = true })
    columns.add(CassTableColumn().apply { name = "b"; dasType = DasType("text") })
    // "gone" names no column of the table, and it is expected to show as ??? in the primary key.
    keys.add(CassKey().apply { name = "primary key"; isPrimary = true; colNames = listOf("a", "b", "gone") })
  }
  private val role = CassRole().apply { name = "r"; isSuperRole = true; isCanLogin = true; comment = "no comments in CQL" }
  private val index = CassIndex().apply {
    name = "i"; parent = table; isCustom = true; className = "org.Idx"; options = "{'mode': 'CONTAINS'}"
    // The second index entry is blank. The expected text shows it as the index name i, after
    // keys(a).
    colNames = listOf("a", "")
    columns = listOf(CassIndexColumn("a", "keys"), CassIndexColumn(""))
  }

  /**
   * Runs only the routine header inside newCoding on a version 3.0 producer and returns the
   * builder text, which has no terminator. With outputNames the argument is written as "a int";
   * without it, only the type int is written.
   */
  private fun routineHeader(outputNames: Boolean): String {
    val routine = object : CassRoutine() {}.apply {
      name = "f"; parent = keyspace
      arguments.add(CassArgument().apply { name = "a"; dasType = DasType("int") })
    }
    val producer = object : CassCreateRoutine<CassRoutine>(context(Version(3, 0)), routine) {}
    with(producer) { newCoding { header(outputNames) } }
    return producer.builder.text.toString()
  }

  @Test
  fun producesStatementsPerVersion() {
    // Version 2.1 makes the role into "create user" with just the superuser flag. Versions 3.0 and
    // 0.0 both write "create role" with superuser and login options. The role comment is never
    // written. A key alone writes nothing, but in column locus it writes " primary key". A
    // standalone table column becomes "alter table add" without its static marker.
    val cases = listOf(
      script(CassCreateRole(context(Version(2, 1)), role)) to "create user if not exists r superuser;\n",
      script(CassCreateRole(context(Version(3, 0)), role)) to "create role if not exists r\nwith superuser = true and login = true;\n",
      script(CassCreateRole(context(Version(0, 0)), role)) to "create role if not exists r\nwith superuser = true and login = true;\n",
      script(CassCreateSchema(context(Version(3, 0)), keyspace)) to
        "create keyspace if not exists ks with replication = {'class': 'SimpleStrategy'} and durable_writes = false;\n",
      script(CassCreateTable(context(Version(3, 0)), table)) to
        "create table if not exists ks.t (\n  a int static,\n  b text,\n  primary key (a, b, ???)\n);\n",
      script(CassCreateIndex(context(Version(3, 0)), index)) to
        "create custom index i on ks.t (keys(a), i) using 'org.Idx' with options = {'mode': 'CONTAINS'};\n",
      script(CassCreateKey(context(Version(3, 0)), table.keys.first())) to "",
      script(CassCreateKey(context(Version(3, 0), ScriptLocus.IN_COLUMN), table.keys.first())) to " primary key",
      script(CassCreateMatViewColumn(context(Version(3, 0)), CassMatViewColumn().apply { name = "c" })) to "",
      script(CassCreateTableColumn(context(Version(3, 0)), table.columns.first())) to "alter table ks.t add a int;\n",
      routineHeader(false) to "create function if not exists ks.f(int)",
      routineHeader(true) to "create function if not exists ks.f(a int)")
    cases.forEach { (actual, expected) -> assertEquals(expected, actual) }
  }
}
