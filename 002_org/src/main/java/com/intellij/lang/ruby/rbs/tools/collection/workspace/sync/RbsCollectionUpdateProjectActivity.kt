/*
 * Runs once for each trusted, non-default project when it opens. It collects the project's
 * Ruby-enabled modules under a read action, waits a minute, and then calls RbsCollectionRunner for
 * each module where RBS collection management is available and enabled. A module with no
 * collection config file gets init followed by install. Other modules get an update only when more
 * than a day has passed since the timestamp stored in the project properties. That one timestamp
 * is shared by every module in the pass.
 */
package com.intellij.lang.ruby.rbs.tools.collection.workspace.sync

import com.intellij.ide.impl.TrustedProjects
import com.intellij.ide.util.PropertiesComponent
import com.intellij.lang.ruby.rbs.tools.collection.RbsCollectionSupport
import com.intellij.lang.ruby.rbs.tools.collection.project.RbsCollectionLibraryUtil
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.readAction
import com.intellij.openapi.extensions.ExtensionNotApplicableException
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.seconds
import org.jetbrains.plugins.ruby.ruby.RModuleUtil

private class RbsCollectionUpdateProjectActivity : ProjectActivity {
    init {
        // Throwing ExtensionNotApplicableException from the constructor keeps this activity from
        // running at all in unit test mode.
        if (ApplicationManager.getApplication().isUnitTestMode) {
            throw ExtensionNotApplicableException.create()
        }
    }

    override suspend fun execute(project: Project) {
        if (project.isDefault || !TrustedProjects.isTrusted(project)) return

        val modules = readAction {
            ModuleManager.getInstance(project).modules.filter(RModuleUtil.getInstance()::hasRubySupport)
        }

        if (modules.isEmpty()) return

        // The wait can be cancelled, and if the coroutine is cancelled here, no runner command is
        // issued.
        delay(60.seconds)

        val service = RbsCollectionRunner.getInstance(project)
        val timestamp = System.currentTimeMillis()
        // A missing key reads as 0L, so on a project's first pass any current time exceeds 0 +
        // 86,400,000 ms, and every module with a config file is updated.
        val lastUpdateTimestamp = PropertiesComponent.getInstance(project).getLong(
            "com.intellij.lang.ruby.rbs.tools.collection.workspace.sync.RbsCollectionUpdateProjectActivity#LAST_UPDATE_TIMESTAMP", 0L)

        modules.forEach { module ->
            if (!RbsCollectionSupport.isRbsCollectionManagementAvailableAndEnabled(project, module)) return@forEach

            // The install branch ignores the timestamp, so a module without a config file is set
            // up on every startup until the file exists.
            if (RbsCollectionLibraryUtil.findRbsCollectionConfigFile(project, module) == null) {
                // do install
                service.runInit(module)
                service.runInstall(module)
            } else if (timestamp > lastUpdateTimestamp + 1.days.inWholeMilliseconds) {
                // do update
                service.runUpdate(module)
            }
        }

        // Written only after a pass in which the one-day update window had elapsed, so the window
        // restarts from this run.
        if (timestamp > lastUpdateTimestamp + 1.days.inWholeMilliseconds) {
            PropertiesComponent.getInstance(project).setValue(
                "com.intellij.lang.ruby.rbs.tools.collection.workspace.sync.RbsCollectionUpdateProjectActivity#LAST_UPDATE_TIMESTAMP",
                timestamp.toString())
        }
    }
}
