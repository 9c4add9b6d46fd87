/*
 * Reports one project-level "settings" event that says whether the Brakeman inspection is enabled
 * and, when it can be read, its confidence level. getMetrics looks up the inspection's tool entry,
 * builds the enabled flag from it and wraps the entry with BrakemanInspection.from to read the
 * level. The level is added to the event only when it is present.
 */
package org.jetbrains.plugins.ruby.statistic

import com.intellij.codeInspection.InspectionManager
import com.intellij.codeInspection.ex.InspectionManagerEx
import com.intellij.codeInspection.ex.Tools
import com.intellij.internal.statistic.beans.MetricEvent
import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.BooleanEventField
import com.intellij.internal.statistic.eventLog.events.EnumEventField
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.service.fus.collectors.ProjectUsagesCollector
import com.intellij.openapi.project.Project
import org.jetbrains.plugins.ruby.brakeman.BrakemanInspection
import org.jetbrains.plugins.ruby.brakeman.Confidence

class RubyBrakemanProjectCollector : ProjectUsagesCollector() {
    override fun getGroup(): EventLogGroup = GROUP

    override fun getMetrics(project: Project): Set<MetricEvent> {
        val tool = getInspectionTool(project)
        // If no tool matches the short name, the inspection is reported as disabled.
        val isEnabled = tool != null && tool.isEnabled
        val inspection = tool?.let { BrakemanInspection.from(it) }
        val data = buildList {
            add(INSPECTION_ENABLED_FIELD.with(isEnabled))
            // When the inspection or its level is null, the event carries only the enabled flag.
            inspection?.level?.let {
                add(LEVEL_FIELD.with(it))
            }
        }
        return setOf(SETTINGS.metric(data))
    }

    private fun getInspectionTool(project: Project): Tools? {
        val inspectionManager = InspectionManager.getInstance(project) as InspectionManagerEx
        // A fresh global context is built on each call, and its usedTools list is searched.
        val context = inspectionManager.createNewGlobalContext()
        // The entry is matched by short name, and the first match wins.
        return context.usedTools.find { it.shortName == BrakemanInspection.shortName }
    }

    private val GROUP = EventLogGroup("ruby.brakeman.project", 1)

    private val INSPECTION_ENABLED_FIELD: BooleanEventField = EventFields.Boolean("inspection_enabled")
    /**
     * Confidence values are logged by their displayName, not by their enum constant name.
     */
    private val LEVEL_FIELD: EnumEventField<Confidence> = EventFields.Enum<Confidence>("level") { it.displayName }

    /**
     * Because the event is vararg, the level field can be left out of a given metric.
     */
    private val SETTINGS = GROUP.registerVarargEvent("settings", INSPECTION_ENABLED_FIELD, LEVEL_FIELD)
}
