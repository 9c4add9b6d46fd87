/*
 * Refreshes the Rails generator entities stored in the project's workspace model. refresh cancels
 * any earlier job and launches refreshImpl in the service's coroutine scope. That path collects
 * generator-capable modules under a read action, runs RailsGeneratorsRunner for each one, and
 * parses the JSON output into entity builders. It then replaces all entities tagged with
 * RailsGeneratorEntitySource in one workspace model update. Automatic refreshes are skipped when
 * the advanced setting is off, and they abort on SDK problems or missing gems.
 */
package org.jetbrains.plugins.ruby.rails.workspace.sync

import com.intellij.ide.impl.TrustedProjects
import com.intellij.openapi.application.readAction
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.Service.Level.PROJECT
import com.intellij.openapi.components.service
import com.intellij.openapi.components.serviceAsync
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.options.advanced.AdvancedSettings
import com.intellij.openapi.progress.checkCanceled
import com.intellij.openapi.project.Project
import com.intellij.platform.backend.workspace.WorkspaceModel
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.intellij.platform.workspace.jps.entities.ModuleId
import com.intellij.platform.workspace.storage.MutableEntityStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.jetbrains.plugins.ruby.RBundle
import org.jetbrains.plugins.ruby.gem.module.ModuleGemInfrastructure
import org.jetbrains.plugins.ruby.rails.RailsSupport
import org.jetbrains.plugins.ruby.rails.actions.generators.GeneratorsUtil
import org.jetbrains.plugins.ruby.rails.workspace.storage.RailsGeneratorEntity
import org.jetbrains.plugins.ruby.rails.workspace.storage.RailsGeneratorEntitySource
import org.jetbrains.plugins.ruby.ruby.RModuleUtil
import org.jetbrains.plugins.ruby.version.management.RubySdkConfigurationCheckService

@Service(PROJECT)
class RailsGeneratorsManager(
  private val project: Project,
  private val cs: CoroutineScope,
) {

  /**
   * Holds the most recently launched refresh so the next refresh call can cancel it.
   */
  private var job: Job? = null

  fun refresh(isUserRequested: Boolean) {
    // A user request bypasses the setting; automatic refreshes run only when it is enabled.
    if (!isUserRequested && !AdvancedSettings.getBoolean("rails.generators.loading.enabled")) {
      return
    }

    job?.cancel()
    job = cs.launch { refreshImpl(isUserRequested) }
  }

  private suspend fun createGeneratorEntities(project: Project, isUserRequested: Boolean): List<RailsGeneratorEntity.Builder> {
    // An empty result still reaches refreshImpl, which then clears every previously stored
    // generator entity.
    if (project.isDisposed || !TrustedProjects.isTrusted(project)) {
      return emptyList()
    }

    val modules = readAction {
      ModuleManager.getInstance(project).modules.filter { RailsSupport.isGeneratorsLoadingAvailable(it) }
    }
    if (modules.isEmpty()) {
      return emptyList()
    }

    val entities = mutableListOf<RailsGeneratorEntity.Builder>()

    withBackgroundProgress(project, RBundle.message("rails.reloadGenerators.background.title")) {
      modules.forEach {
        // A module disposed while the progress is running is skipped rather than queried.
        if (it.isDisposed) return@forEach
        entities.addAll(createGeneratorEntities(project, it, isUserRequested))
        // Lets a cancel from a newer refresh stop the loop between modules.
        checkCanceled()
      }
    }

    return entities
  }

  internal suspend fun createGeneratorEntities(
    project: Project,
    module: Module,
    isUserRequested: Boolean,
  ): List<RailsGeneratorEntity.Builder> {
    val sdk = RModuleUtil.getInstance().findRubySdkForModule(module) ?: return emptyList()
    // These checks apply only to automatic refreshes. The exception aborts the whole refresh,
    // including modules already processed, because refreshImpl catches it and returns without
    // updating the model.
    if (!isUserRequested) {
      if (RubySdkConfigurationCheckService.getInstance(project).hasProblems(module)) {
        throw RailsCannotLoadGeneratorsException("'$module' has problems with its SDK")
      }
      // A null result is not equal to true, so it counts as no missing gems.
      if (ModuleGemInfrastructure.getInstance(module).hasMissingGems(sdk) == true) {
        throw RailsCannotLoadGeneratorsException("'$module' has missing gems")
      }
    }

    val entities = mutableListOf<RailsGeneratorEntity.Builder>()
    val json = RailsGeneratorsRunner.getInstance(project).run(module, isUserRequested)
    val generators = GeneratorsUtil.parseScriptGenerateOutput(json)
    generators.forEach {
      // Each generator entity is linked to its module through the module name.
      val id = ModuleId(module.name)
      val generatorEntity = RailsGeneratorEntity.create(id, it, RailsGeneratorEntitySource)
      entities.add(generatorEntity)
    }
    return entities
  }


  private suspend fun refreshImpl(isUserRequested: Boolean) {
    val tasks = try {
      createGeneratorEntities(project, isUserRequested)
    }
    catch (e: RailsCannotLoadGeneratorsException) {
      logger.warn(e)
      return
    }

    // Entities are built in a detached storage so that the model update only has to swap them in.
    val builder = MutableEntityStorage.create()
    tasks.forEach { builder.addEntity(it) }
    val snapshot = builder.toSnapshot()
    project.serviceAsync<WorkspaceModel>().update("RailsGeneratorsManager: refreshing registered generators") {
      if (project.isDisposed) return@update

      // Entities from other sources are left untouched. For example, if a module had 5 generators
      // and the new snapshot holds 3, only those 3 remain afterwards.
      it.replaceBySource({ it == RailsGeneratorEntitySource }, snapshot)
    }
  }

  companion object {

    @JvmStatic
    fun getInstance(project: Project): RailsGeneratorsManager = project.service()

    private val logger = Logger.getInstance(RailsGeneratorsManager::class.java)
  }
}
