// Stand-in for the remote-development platform's wire statistics: an entity's data.
package com.jetbrains.rd.platform.codeWithMe.stats.entity.data

class EntityStatisticsData(val rdid: Long)
