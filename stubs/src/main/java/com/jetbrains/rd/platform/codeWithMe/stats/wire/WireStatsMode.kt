// Stand-in for the remote-development platform's wire statistics: the modes and the statistics of a wire.
package com.jetbrains.rd.platform.codeWithMe.stats.wire

import com.jetbrains.rd.platform.codeWithMe.stats.entity.data.EntityStatisticsData

enum class WireStatsMode { PerEntity }

interface WireStats {
  fun statsMode(): WireStatsMode

  fun statsForEntity(rdid: Long): EntityStatisticsData
}
