/*
 * Greenplum model elements: tables with their distribution settings, local tables that hold a
 * partition tree, and partitions that link to their parent partition and their local table.
 */
package com.intellij.database.dialects.greenplum.model

import com.intellij.database.dialects.greenplum.model.properties.GPlumPartitionKind
import com.intellij.database.dialects.greenplum.model.properties.GPlumPartitionTree
import com.intellij.database.model.ObjectKind
import com.intellij.database.model.basic.BasicElement
import com.intellij.database.model.basic.BasicLikeColumn
import com.intellij.database.model.basic.BasicLikeTable
import com.intellij.database.model.basic.NamingFamily

/**
 * Open, with a kind parameter, so subclasses such as GPlumLocalTable reuse the same columns and
 * distribution fields.
 */
open class GPlumTable(kind: ObjectKind = ObjectKind.TABLE) : BasicLikeTable(kind) {
  override val columns = NamingFamily<GPlumTableColumn>(this)
  var isDistributedRandomly: Boolean = false
  var distributionKeys: List<Int> = emptyList()
}

class GPlumTableColumn : BasicLikeColumn() {
  var position: Short = 0
}

class GPlumLocalTable : GPlumTable() {
  var partitionsTree: GPlumPartitionTree? = null
}

class GPlumPartition : BasicElement(ObjectKind.NONE) {
  var parentPartition: GPlumPartition? = null
  var localTable: GPlumLocalTable? = null
  var partitionKind: GPlumPartitionKind = GPlumPartitionKind.RANGE
  var startValue: String? = null
  var endValue: String? = null
  /**
   * By default a RANGE partition includes its start value and excludes its end value.
   */
  var isStartInclusive: Boolean = true
  var isEndInclusive: Boolean = false
  var everyValue: String? = null
  var values: String? = null
  var isDefaultPartition: Boolean = false
}
