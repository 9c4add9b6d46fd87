/*
 * Keeps workspace-model library entities for the downloaded RBS collection in step with each Ruby
 * module in the project. refresh launches refreshImpl on the service's coroutine scope.
 * refreshImpl gathers the Ruby modules and asks createCollectionLibraryEntity for one entity per
 * module, collecting them in a detached storage. It then swaps every entity tagged with
 * RbsCollectionLibraryEntitySource for that set. The settings listener registered at construction
 * triggers the same refresh.
 */
package com.intellij.lang.ruby.rbs.tools.collection.workspace.sync

import com.intellij.lang.ruby.rbs.settings.RbsLanguageSettingsChangedListener
import com.intellij.lang.ruby.rbs.tools.collection.RbsCollectionConfigService
import com.intellij.lang.ruby.rbs.tools.collection.RbsCollectionSupport
import com.intellij.lang.ruby.rbs.tools.collection.project.RbsCollectionLibraryUtil
import com.intellij.lang.ruby.rbs.tools.collection.workspace.storage.RbsCollectionLibraryEntity
import com.intellij.lang.ruby.rbs.tools.collection.workspace.storage.RbsCollectionLibraryEntitySource
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.readAction
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.components.serviceAsync
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.platform.backend.workspace.WorkspaceModel
import com.intellij.platform.backend.workspace.toVirtualFileUrl
import com.intellij.platform.workspace.jps.entities.ModuleId
import com.intellij.platform.workspace.storage.MutableEntityStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.jetbrains.plugins.ruby.ruby.RModuleUtil

@Service(Service.Level.PROJECT)
class RbsCollectionLibraryManager(
  private val project: Project,
  private val cs: CoroutineScope,
) : Disposable.Default {
  init {
    // The connection is bound to this service's disposal, so the listener stops with the service;
    // every settings change runs a full refresh.
    project.messageBus.connect(this).subscribe(RbsLanguageSettingsChangedListener.TOPIC, RbsLanguageSettingsChangedListener {
      refresh()
    })
  }

  fun refresh() {
    // Returns at once without waiting; callers get no signal when the refresh finishes.
    cs.launch {
      refreshImpl()
    }
  }

  /**
   * Returns null when the project is disposed, collection management is unavailable or disabled,
   * the library root or lock file is missing, or the config lists no gems; otherwise returns an
   * unattached builder.
   */
  suspend fun createCollectionLibraryEntity(
    project: Project,
    module: Module,
  ): RbsCollectionLibraryEntity.Builder? {
    if (project.isDisposed) return null

    val isAvailable = readAction {
      RbsCollectionSupport.isRbsCollectionManagementAvailableAndEnabled(project, module)
    }
    if (!isAvailable) return null

    val rbsCollectionLibraryRoot = RbsCollectionLibraryUtil.findRbsCollectionLibraryRoot(project, module) ?: return null
    val rbsCollectionConfigLockFile = RbsCollectionLibraryUtil.findRbsCollectionConfigLockFile(project, module) ?: return null

    val config = readAction {
      RbsCollectionConfigService.getInstance(project).getConfig(rbsCollectionConfigLockFile)
    }
    // No gems means no entity, so the next replaceBySource drops any entity this module had
    // before.
    if (config.gemEntries().isEmpty()) return null

    val moduleId = ModuleId(module.name)
    val workspaceModel = project.serviceAsync<WorkspaceModel>()
    return RbsCollectionLibraryEntity.create(
      moduleId = moduleId,
      root = rbsCollectionLibraryRoot.toVirtualFileUrl(workspaceModel.virtualFileUrlManager),
      config = config,
      entitySource = RbsCollectionLibraryEntitySource,
    )
  }

  private suspend fun refreshImpl() {
    // Entities are built in a detached storage so the read actions and suspending calls happen
    // outside the workspace model update.
    val updateStorage = with(MutableEntityStorage.create()) {
      val rubyModules = readAction {
        val moduleManager = ModuleManager.getInstance(project)
        val moduleHelper = RModuleUtil.getInstance()
        moduleManager.modules.filter { moduleHelper.hasRubySupport(it) }
      }
      for (module in rubyModules) {
        // Modules that yield null are skipped; the others each add one entity.
        val entity = createCollectionLibraryEntity(project, module) ?: continue
        addEntity(entity)
      }

      toSnapshot()
    }

    project.serviceAsync<WorkspaceModel>().update("RbsCollectionLibraryManager: refreshing downloaded RBS collection library") {
      // The project may have been disposed while the entities were built, so the check is repeated
      // inside the update.
      if (project.isDisposed) return@update
      // Only entities from this source are replaced. For example, if module A had an entity and
      // now has no gems while module B gains one, A's entity is removed and B's added; entities
      // from other sources stay.
      it.replaceBySource({ it == RbsCollectionLibraryEntitySource }, updateStorage)
    }
  }

  companion object {
    fun getInstance(project: Project): RbsCollectionLibraryManager = project.service()
  }
}
