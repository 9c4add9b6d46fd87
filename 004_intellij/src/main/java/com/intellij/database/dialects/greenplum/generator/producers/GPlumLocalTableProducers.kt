/*
 * Derives a Greenplum table's distribution clause from its random-distribution flag or from its
 * distribution key column positions.
 */
package com.intellij.database.dialects.greenplum.generator.producers

import com.intellij.database.dialects.base.generator.ElementProducer
import com.intellij.database.dialects.greenplum.model.GPlumTable
import com.intellij.database.dialects.greenplum.model.GPlumTableColumn

fun ElementProducer<*>.getDistribution(table: GPlumTable): String? {
  if (table.isDistributedRandomly) return "distributed randomly"

  // columns that are distribution keys, in distribution key order
  val columns = table
      .columns
      .asSequence()
      .mapNotNull {
        // The index in distributionKeys sets the key order: keys [3, 1] put the column at position
        // 3 first, drop position 2, then add position 1.
        val i = table.distributionKeys.indexOf(it.position.toInt())
        if (i == -1) null else Pair(i, it)
      }
      .sortedBy { (i, _) -> i }
      .map { (_, column) -> column }
      .toList()

  // A table that is neither random nor keyed yields null.
  if (columns.isNotEmpty()) {
    return columns
        .joinToString(prefix = "distributed by (", postfix = ")") { quote(it) ?: "???" }
  }
  else return null
}
