package com.intellij.database.dialects.greenplum.model.properties

import com.intellij.database.dialects.greenplum.model.GPlumPartition

enum class GPlumPartitionKind { RANGE, LIST }

/**
 * The partitions of a table, outermost first.
 */
class GPlumPartitionTree(val partitions: List<GPlumPartition>)
