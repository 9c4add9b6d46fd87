/*
 * Serves as a suspending per-module callback that appends the Rake task entity builders produced
 * by RakeTasksManager to a shared list.
 */
package org.jetbrains.plugins.ruby.rake.workspace.sync

import com.intellij.openapi.module.Module
import com.intellij.openapi.progress.checkCanceled
import com.intellij.openapi.project.Project
import org.jetbrains.plugins.ruby.rake.workspace.storage.RakeTaskEntity

/**
 * Creates task entities and handles cancellation
 */
internal class TaskEntitiesCollector(private val entities: ArrayList<RakeTaskEntity.Builder>,
                                     private val manager: RakeTasksManager,
                                     private val project: Project,
                                     private val isUserRequested: Boolean) : suspend (Module) -> Unit {
  /**
   * Disposed modules are skipped. Otherwise the builders are added before the cancellation check,
   * so cancelling leaves the already collected builders in the list.
   */
  override suspend fun invoke(module: Module) {
    if (module.isDisposed) return
    entities.addAll(manager.createTaskEntities(project, module, isUserRequested))
    checkCanceled()
  }
}
