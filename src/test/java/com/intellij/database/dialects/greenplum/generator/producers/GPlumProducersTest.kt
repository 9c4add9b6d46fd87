/*
 * Checks the Greenplum producers for distribution clauses, drop table, and partition rename, drop
 * and definition text. A three-column table and a two-level partition tree are built once and
 * shared. Text that is written through newCoding is read from each producer's builder, while spec
 * and definition return their text directly.
 */
package com.intellij.database.dialects.greenplum.generator.producers

import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.DropTable
import com.intellij.database.dialects.greenplum.model.GPlumLocalTable
import com.intellij.database.dialects.greenplum.model.GPlumPartition
import com.intellij.database.dialects.greenplum.model.GPlumTable
import com.intellij.database.dialects.greenplum.model.GPlumTableColumn
import com.intellij.database.dialects.greenplum.model.properties.GPlumPartitionKind
import com.intellij.database.dialects.greenplum.model.properties.GPlumPartitionTree
import com.intellij.database.script.generator.ScriptingTask
import com.intellij.database.util.Version
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class GPlumProducersTest {
  /**
   * cascade is passed straight to the task. Null leaves the cascade word out, and true adds
   * "cascade" to the drop.
   */
  private fun context(cascade: Boolean? = null) = ScriptingContext(ScriptingTask(Version(6), existenceChecks = true, cascade = cascade))

  private val table = GPlumLocalTable().apply {
    name = "sales"
    (1..3).forEach { i -> columns.add(GPlumTableColumn().apply { name = "c$i"; position = i.toShort() }) }
  }
  private val year = GPlumPartition().apply {
    name = "y2024"; localTable = table; startValue = "2024"; endValue = "2025"; everyValue = "1"
  }
  private val month = GPlumPartition().apply {
    // Jan is a LIST subpartition of y2024 with the single value 1.
    name = "Jan"; localTable = table; parentPartition = year; partitionKind = GPlumPartitionKind.LIST; values = "1"
  }

  @Test
  fun distributionFollowsKeyOrder() {
    val producer = GPlumDropTable(context(), table)
    // Keys [3, 1] resolve to c3 and c1 in key order, not in column order.
    assertEquals("distributed by (c3, c1)", producer.getDistribution(table.apply { distributionKeys = listOf(3, 1) }))
    // A table with no columns gives null even though it has a distribution key.
    assertNull(producer.getDistribution(GPlumTable().apply { distributionKeys = listOf(1) }))
    assertEquals("distributed randomly", producer.getDistribution(GPlumTable().apply { isDistributedRandomly = true }))
  }

  @Test
  fun producesDropAndPartitionText() {
    // The tree lists y2024 first and Jan after it. Jan's parentPartition makes the second level.
    table.partitionsTree = GPlumPartitionTree(listOf(year, month))
    val drop = GPlumDropTable(context(cascade = true), table)
    drop.produce()
    val rename = DropTable(context(), table)
    // Renaming Jan goes through its parent, giving "alter partition y2024 rename partition". The
    // old name Jan is quoted, and the lowercase new name is not.
    rename.newCoding { rename.produceRename(this, month, "Jan", "january") }
    val dropPartition = DropTable(context(), table)
    // Here the partition passed in is y2024, and Feb is the child being dropped beneath it.
    dropPartition.newCoding { dropPartition.produceDrop(this, table, year, "Feb") }
    val cases = listOf(
      drop.builder.script() to "drop table if exists sales cascade;\n",
      rename.builder.script() to "alter table sales alter partition y2024 rename partition \"Jan\" to january;\n",
      dropPartition.builder.script() to "alter table sales alter partition y2024 drop partition \"Feb\";\n",
      year.spec() to "start (2024) end (2025) every (1)",
      GPlumPartition().apply { isStartInclusive = false; isEndInclusive = true; startValue = "1"; endValue = "9" }.spec() to
        "start (1) exclusive end (9) inclusive",
      drop.definition(month) to "partition \"Jan\" values (1)",
      drop.definition(GPlumPartition().apply { name = "other"; isDefaultPartition = true }, "subpartition") to "default subpartition other",
      drop.definition(GPlumPartition().apply { startValue = "0"; endValue = "1" }) to "start (0) end (1)")
    cases.forEach { (actual, expected) -> assertEquals(expected, actual) }
  }
}
