// Stand-in for the Ruby plugin's Brakeman and statistics support: only the members this program calls.
package org.jetbrains.plugins.ruby.statistic

import com.intellij.internal.statistic.beans.MetricEvent
import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.openapi.module.Module

abstract class ModuleUsagesCollector {
  abstract fun getGroup(): EventLogGroup

  open fun getMetrics(module: Module): Set<MetricEvent> = emptySet()
}

/** Checks gem names against the allowed list, which the statistics service keeps: none here. */
class RubyGemsValidationRule
