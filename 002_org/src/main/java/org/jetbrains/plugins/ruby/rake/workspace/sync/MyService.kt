/*
 * Project-level service that, once created, launches a coroutine in the injected scope that
 * follows the workspace model's event log. Each event is checked for two kinds of change
 * independently, so one event carrying both triggers both reactions: module changes ask the rake
 * task manager to refresh, and rake task entity changes make every module's rake task cache reload
 * its root task.
 */
package org.jetbrains.plugins.ruby.rake.workspace.sync

import com.intellij.openapi.application.readAction
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.serviceAsync
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.platform.backend.workspace.WorkspaceModel
import com.intellij.platform.workspace.jps.entities.ModuleEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.jetbrains.plugins.ruby.rake.workspace.storage.RakeTaskEntity
import org.jetbrains.plugins.ruby.tasks.rake.RakeTaskModuleCache
import org.jetbrains.plugins.ruby.tasks.rake.RakeTaskModuleCacheImpl

@Service(Service.Level.PROJECT)
internal class MyService(private val project: Project, cs: CoroutineScope) {
    init {
        cs.launch {
            val workspaceModel = project.serviceAsync<WorkspaceModel>()
            // collect handles events one at a time, so slow reloading delays handling of later
            // events.
            workspaceModel.eventLog.collect {event ->
                if (event.getChanges(ModuleEntity::class.java).isNotEmpty()) {
                    val refresher = RakeTasksManager.getInstance(project)
                    refresher.refresh(false)
                }
                if (event.getChanges(RakeTaskEntity::class.java).isNotEmpty()) {
                    // Only the module list is read under the read action; reloading happens outside it
                    val modules = readAction {
                        ModuleManager.getInstance(project).modules
                    }
                    modules.forEach {
                        // Relies on each module's cache being RakeTaskModuleCacheImpl, the type
                        // that provides reloadRootTask.
                        val moduleCache = RakeTaskModuleCache.getInstance(it) as RakeTaskModuleCacheImpl
                        moduleCache.reloadRootTask()
                    }
                }
            }
        }
    }
}
