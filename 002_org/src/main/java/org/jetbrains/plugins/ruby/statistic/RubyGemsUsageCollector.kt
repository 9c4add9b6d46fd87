/*
 * Reports one event per gem known to a module, with the gem's name, its version and how the module
 * depends on it. getMetrics reads the module's declared requirements and matches each gem from
 * GemManager against them. getDependenceData then turns the matching requirement into one of three
 * labels. The results are collected into a set, so identical metrics merge into one.
 */
package org.jetbrains.plugins.ruby.statistic

import com.intellij.internal.statistic.beans.MetricEvent
import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.eventLog.events.EventId3
import com.intellij.openapi.module.Module
import com.intellij.util.containers.mapSmartSet
import org.jetbrains.plugins.ruby.gem.GemDependency
import org.jetbrains.plugins.ruby.gem.GemManager
import org.jetbrains.plugins.ruby.gem.module.ModuleGemInfrastructure

class RubyGemsUsageCollector : ModuleUsagesCollector() {

    companion object {
        private val GROUP = EventLogGroup("ruby.gems.names", 12)
        /**
         * The name is checked by RubyGemsValidationRule, and dependence accepts only the three
         * listed labels.
         */
        private val CONFIGURED_GEM: EventId3<String, String, String> = GROUP.registerEvent("configured.gem",
                                                                                           EventFields.StringValidatedByCustomRule("name", RubyGemsValidationRule::class.java),
                                                                                           EventFields.Version,
                                                                                           EventFields.String("dependence", listOf("explicit", "optional", "implicit")))
    }

    override fun getGroup() = GROUP

    override fun getMetrics(module: Module): Set<MetricEvent> {

        val requirements = ModuleGemInfrastructure.getInstance(module).requirements

        return GemManager.getAllGems(module).mapSmartSet { gem ->
            val dependenceData = getDependenceData(requirements.find { it.isSatisfied(gem) })
            return@mapSmartSet CONFIGURED_GEM.metric(gem.name, gem.version, dependenceData)
        }
    }

    /**
     * A gem with no requirement is "implicit", one whose requirement has doRequire() true is
     * "explicit", and any other is "optional".
     */
    private fun getDependenceData(dependency: GemDependency?): String {
        if (dependency == null) return "implicit"
        if (dependency.doRequire()) return "explicit"
        return "optional"
    }
}
