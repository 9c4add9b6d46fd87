// Stand-in for the IDE platform's usage statistics: event fields and events; no statistics are recorded here.
package com.intellij.internal.statistic.service.fus.collectors

import com.intellij.internal.statistic.beans.MetricEvent
import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.openapi.project.Project

abstract class ProjectUsagesCollector {
  abstract fun getGroup(): EventLogGroup

  open fun getMetrics(project: Project): Set<MetricEvent> = emptySet()
}
