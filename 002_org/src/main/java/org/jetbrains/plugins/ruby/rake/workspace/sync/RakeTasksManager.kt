/*
 * Loads Rake tasks for a project's modules and stores them in the workspace model. refresh
 * launches refreshImpl on the service's coroutine scope. refreshImpl gathers entity builders by
 * running RakeTasksRunner for each eligible module and parsing its output line by line. It then
 * packs them into one snapshot and swaps it in for every entity tagged RakeTaskEntitySource. The
 * job field is the only mutable state. An automatic refresh that hits a
 * RakeCannotLoadTasksException changes nothing in storage, so the previously stored tasks remain.
 */
package org.jetbrains.plugins.ruby.rake.workspace.sync

import com.intellij.ide.impl.TrustedProjects
import com.intellij.openapi.application.readAction
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.components.serviceAsync
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.options.advanced.AdvancedSettings
import com.intellij.openapi.project.Project
import com.intellij.platform.backend.workspace.WorkspaceModel
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.intellij.platform.workspace.jps.entities.ModuleId
import com.intellij.platform.workspace.storage.MutableEntityStorage
import com.intellij.util.text.nullize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.jetbrains.plugins.ruby.RBundle
import org.jetbrains.plugins.ruby.gem.module.ModuleGemInfrastructure
import org.jetbrains.plugins.ruby.rake.RakeSupport
import org.jetbrains.plugins.ruby.rake.workspace.storage.RakeTaskEntity
import org.jetbrains.plugins.ruby.rake.workspace.storage.RakeTaskEntitySource
import org.jetbrains.plugins.ruby.ruby.RModuleUtil
import org.jetbrains.plugins.ruby.version.management.RubySdkConfigurationCheckService

@Service(Service.Level.PROJECT)
class RakeTasksManager(private val project: Project, private val cs: CoroutineScope) {
    /**
     * The most recently launched refresh, kept so the next refresh call can cancel it.
     */
    private var job: Job? = null

    fun refresh(isUserRequested: Boolean) {
        // User-requested refreshes ignore the advanced setting. A skipped automatic refresh
        // returns before touching the running job.
        if (!isUserRequested && !AdvancedSettings.getBoolean("rake.tasks.loading.enabled")) return
        // Any older refresh still in progress is cancelled before the new one is launched.
        job?.cancel()
        job = cs.launch { refreshImpl(isUserRequested) }
    }

    /**
     * Returns an empty list for a disposed or untrusted project. refreshImpl then writes an empty
     * snapshot, which removes all stored Rake tasks.
     */
    private suspend fun createTaskEntities(project: Project, isUserRequested: Boolean): List<RakeTaskEntity.Builder> = if (!project.isDisposed && TrustedProjects.isTrusted(project)) {
        val modules = readAction {
            ModuleManager.getInstance(project).modules.filter { RakeSupport.isTasksLoadingAvailable(it) }
        }

        if (modules.isEmpty()) emptyList()
        else buildList {
            // Progress is shown only when at least one module qualifies. An exception from any
            // module escapes this block, and the tasks already collected for other modules are
            // discarded.
            withBackgroundProgress(project, RBundle.message("rake.reloadTasks.background.title")) {
                modules.forEach { module ->
                    addAll(createTaskEntities(project, module, isUserRequested))
                }
            }
        }
    }
    else emptyList()

    internal suspend fun createTaskEntities(project: Project, module: Module, isUserRequested: Boolean): List<RakeTaskEntity.Builder> {
        // A module without a Ruby SDK contributes no tasks instead of failing the refresh.
        val sdk = RModuleUtil.getInstance().findRubySdkForModule(module) ?: return emptyList()

        // The SDK and gem checks apply only to automatic refreshes. User-requested ones go
        // straight to running Rake.
        if (!isUserRequested) {
            val hasProblems = RubySdkConfigurationCheckService.getInstance(project).hasProblems(module)
            if (hasProblems) throw RakeCannotLoadTasksException("'$module' has problems with its SDK")
        }

        // Compared with true because the result may be null, and null counts as no missing gems.
        if (!isUserRequested && ModuleGemInfrastructure.getInstance(module).hasMissingGems(sdk) == true) {
            throw RakeCannotLoadTasksException("'$module' has missing gems")
        }

        val output = RakeTasksRunner.getInstance(project).run(module, isUserRequested)

        // Each task line holds the command after "rake", optional options in brackets and an optional description after '#'
        return buildList {
            // Lines without "rake" are skipped. The match is the first occurrence anywhere in the
            // line, so any text before it is ignored.
            output.lines().forEach { line ->
                val startOffset = line.indexOf(RAKE_COMMAND)
                if (startOffset == -1) return@forEach

                val descriptionOffset = line.indexOf(RAKE_DESCRIPTION_DELIMITER, startOffset + RAKE_COMMAND.length)
                // With no '#', the command runs from after "rake" to the first '['. For example,
                // "rake test" yields "test".
                if (descriptionOffset == -1) {
                    val command = line.substring(startOffset + RAKE_COMMAND.length).substringBefore(RAKE_OPTIONS_DELIMITER).trim()
                    add(RakeTaskEntity.create(ModuleId(module.name), command, RakeTaskEntitySource))
                }
                else {
                    // Only the text between the "rake" match and the first '#' after it is the command;
                    // anything after '[' there is argument syntax, so "rake db:migrate[VERSION] #
                    // Migrate" yields "db:migrate".
                    val command = line.substring(startOffset + RAKE_COMMAND.length, descriptionOffset).substringBefore(RAKE_OPTIONS_DELIMITER).trim()
                    // The entity is tied to its module through a ModuleId built from the module
                    // name.
                    add(RakeTaskEntity.create(ModuleId(module.name), command, RakeTaskEntitySource) {
                        // The description is the text after that '#'; a blank remainder is
                        // stored as null rather than an empty string.
                        description = line.substring(descriptionOffset + 1).trim().nullize(true)
                    })
                }
            }
        }
    }

    private suspend fun refreshImpl(isUserRequested: Boolean) {
        val tasks = try {
            createTaskEntities(project, isUserRequested)
        }
        catch (e: RakeCannotLoadTasksException) {
            logger.warn(e)
            return
        }

        // The snapshot is built before the update, so the update block only performs the
        // replacement.
        val snapshot = MutableEntityStorage.create()
            .apply { tasks.forEach(::addEntity) }
            .toSnapshot()

        project.serviceAsync<WorkspaceModel>().update("RakeTasksManager: refreshing registered tasks") { storage ->
            if (project.isDisposed) return@update
            // Only entities whose source is RakeTaskEntitySource are replaced. Entities from other
            // sources stay as they are.
            storage.replaceBySource({ it == RakeTaskEntitySource }, snapshot)
        }
    }

    companion object {
        private val logger = Logger.getInstance(RakeTasksManager::class.java)

        @JvmStatic
        fun getInstance(project: Project): RakeTasksManager = project.service()

        /**
         * Matched as a plain substring, not as a whole word.
         */
        private const val RAKE_COMMAND = "rake"
        private const val RAKE_DESCRIPTION_DELIMITER = "#"
        private const val RAKE_OPTIONS_DELIMITER = "["
    }
}
