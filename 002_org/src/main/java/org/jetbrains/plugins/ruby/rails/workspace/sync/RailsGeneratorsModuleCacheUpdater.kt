/*
 * A project service that, from construction on, watches the workspace model's event log. Whenever
 * an event changes any generator entity, it reloads the generators cache of every module.
 */
package org.jetbrains.plugins.ruby.rails.workspace.sync

import com.intellij.openapi.application.readAction
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.serviceAsync
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.platform.backend.workspace.WorkspaceModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.jetbrains.plugins.ruby.rails.actions.generators.GeneratorsModuleCache
import org.jetbrains.plugins.ruby.rails.workspace.storage.RailsGeneratorEntity

/**
 * Reloads each module's [GeneratorsModuleCache] once the generator entities in the workspace model
 * change, as a refresh of [RailsGeneratorsManager] replaces them.
 */
@Service(Service.Level.PROJECT)
internal class RailsGeneratorsModuleCacheUpdater(private val project: Project, cs: CoroutineScope) {
  init {
    cs.launch {
      // The collection suspends for as long as the service's scope lives.
      project.serviceAsync<WorkspaceModel>().eventLog.collect { event ->
        if (event.getChanges(RailsGeneratorEntity::class.java).isNotEmpty()) {
          // Only the module list is read under a read action. Each reload runs after it, for Rails
          // and other modules alike.
          readAction { ModuleManager.getInstance(project).modules }.forEach { GeneratorsModuleCache.getInstance(it).reloadGenerators() }
        }
      }
    }
  }
}
