/*
 * Builds Greenplum DDL text for partitions: the chain of alter partition clauses that reaches a
 * nested partition, rename and drop partition statements, and a partition's range or list
 * definition. Rename and drop first call alterTable on the local table, then address the ancestors
 * through produceAlterPartitions before the final clause.
 */
package com.intellij.database.dialects.greenplum.generator.producers

import com.intellij.database.dialects.base.generator.ElementProducer
import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.greenplum.model.GPlumLocalTable
import com.intellij.database.dialects.greenplum.model.GPlumPartition
import com.intellij.database.dialects.greenplum.model.properties.GPlumPartitionKind
import com.intellij.database.dialects.greenplum.model.properties.GPlumPartitionTree

/**
 * Recurses to the parent before emitting, so a chain A > B > C reads alter partition A alter
 * partition B alter partition C.
 */
fun ScriptingContext.NewCodingAdapter.produceAlterPartitions(tree: GPlumPartitionTree, partition: GPlumPartition?) {
  if (partition == null) return
  // outermost partitions come first
  produceAlterPartitions(tree, partition.parentPartition)
  +"alter partition" + quote(partition)
}

fun ElementProducer<*>.produceRename(adapter: ScriptingContext.NewCodingAdapter,
                                     partition: GPlumPartition,
                                     fromName: String,
                                     toName: String) {
  // A partition without a local table produces nothing.
  val localTable = partition.localTable ?: return

  val tree = localTable.partitionsTree

  with(adapter) {
    alterTable(this, localTable, null)
    if (tree != null) {
      // Only the ancestors are addressed here; the renamed partition itself is named by fromName.
      produceAlterPartitions(tree, partition.parentPartition)
    }

    +"rename partition" +
    fromName.scr +
    "to" +
    toName.scr
  }
}

fun ElementProducer<*>.produceDrop(adapter: ScriptingContext.NewCodingAdapter,
                                   table: GPlumLocalTable,
                                   parentPartition: GPlumPartition?,
                                   subpartition: String) {
  val tree = table.partitionsTree

  with(adapter) {
    alterTable(this, table, null)
    if (tree != null) {
      produceAlterPartitions(tree, parentPartition)
    }

    +"drop partition" + subpartition.scr
  }
}

fun GPlumPartition.spec(): String {
  return when (partitionKind) {
    GPlumPartitionKind.RANGE -> {
      // Start is inclusive and end exclusive unless marked, so start 1 inclusive, end 10
      // exclusive, every 5 gives start (1) end (10) every (5).
      var res = "start ($startValue)"
      if (!isStartInclusive) {
        res += " exclusive"
      }
      res += " end ($endValue)"
      if (isEndInclusive) {
        res += " inclusive"
      }

      everyValue?.let {
        res += " every ($it)"
      }

      res
    }
    GPlumPartitionKind.LIST -> "values ($values)"
  }
}

fun ElementProducer<*>.definition(partition: GPlumPartition, word: String = "partition"): String {
  // An empty name yields only the bounds; a default partition gets no bounds.
  return if (partition.name == "") {
    partition.spec()
  } else {
    if (partition.isDefaultPartition) {
      "default $word ${quote(partition)}"
    } else {
      "$word ${quote(partition)} ${partition.spec()}"
    }
  }
}
