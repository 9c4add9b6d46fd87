/*
 * Runs the `rbs` gem's `collection` subcommands (init, install, update) for a module as a
 * background Ruby script with a progress indicator. Each public entry point funnels into `run`,
 * which builds an execution context from the module's Ruby SDK and the directory holding its
 * Gemfile.lock. If either of these is missing, the command is skipped with a warning. After a run
 * that reports an exit code and is not cancelled, the collection library root is marked dirty and
 * refreshed in the VFS.
 */
package com.intellij.lang.ruby.rbs.tools.collection.workspace.sync

import com.intellij.execution.ExecutionException
import com.intellij.lang.ruby.rbs.tools.collection.project.RbsCollectionLibraryUtil
import com.intellij.openapi.application.readAction
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.io.toCanonicalPath
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.intellij.ruby.rbs.frontback.RbsBundle
import com.intellij.util.concurrency.annotations.RequiresBackgroundThread
import org.jetbrains.plugins.ruby.gem.RubyGemExecutionContext
import org.jetbrains.plugins.ruby.gem.util.BundlerUtil
import org.jetbrains.plugins.ruby.ruby.RModuleUtil
import org.jetbrains.plugins.ruby.ruby.run.RubyBackgroundScriptRunner
import org.jetbrains.plugins.ruby.ruby.run.context.RubyScriptExecutionContext
import kotlin.io.path.absolutePathString

@Service(Service.Level.PROJECT)
internal class RbsCollectionRunner(private val project: Project) {

  companion object {
    private val logger = Logger.getInstance(RbsCollectionRunner::class.java)

    fun getInstance(project: Project): RbsCollectionRunner = project.service<RbsCollectionRunner>()
  }

  suspend fun runInit(module: Module) {
    // The library directory is created only when its root cannot be found; an existing root is
    // left untouched before `collection init` runs.
    if (RbsCollectionLibraryUtil.findRbsCollectionLibraryRoot(project, module) == null) {
      val libraryDirectoryPath = RbsCollectionLibraryUtil.getRbsCollectionLibraryPath(project, module).toCanonicalPath()
      VfsUtil.createDirectories(libraryDirectoryPath)
    }
    run(module, "init")
  }

  suspend fun runInstall(module: Module) {
    run(module, "install")
  }

  suspend fun runUpdate(module: Module) {
    run(module, "update")
  }

  private suspend fun createExecutionContext(
    module: Module,
    command: String,
  ): RubyScriptExecutionContext? {
    val sdk = RModuleUtil.getInstance().findRubySdkForModule(module)
    if (sdk == null) {
      logger.warn("Cannot run `rbs collection $command`; unable to find a Ruby SDK for $module")
      return null
    }

    // The Bundler lookup runs inside a read action, and its second component becomes the process
    // working directory.
    val gemfileLockAndRoot = readAction { BundlerUtil.getGemfileLockWithRoot(module) }
    if (gemfileLockAndRoot == null) {
      logger.warn("Cannot run `rbs collection $command`; unable to find a working directory for $module")
      return null
    }

    val configPath = RbsCollectionLibraryUtil.getRbsCollectionConfigPath(project, module)
    // Yields for example `rbs --collection <absolute config path> collection install`, with the
    // global option placed before the subcommand.
    val scriptParams = listOf(
      "--collection", configPath.absolutePathString(), "collection", command
    )
    val gemCtx = RubyGemExecutionContext.create(sdk, "rbs")
      .withModule(module)
      .withArguments(scriptParams)
      .withWorkingDir(gemfileLockAndRoot.getSecond())
    return RubyScriptExecutionContext.create(gemCtx)
  }

  @RequiresBackgroundThread
  private suspend fun run(module: Module, command: String) {
    // A null context means a warning was already logged, so no progress indicator is shown and
    // nothing runs.
    val executionContext = createExecutionContext(module, command) ?: return
    withBackgroundProgress(
      project = project,
      title = RbsBundle.message("rbs.collection.runner.title", "rbs collection $command")
    ) {
      val output = try {
        RubyBackgroundScriptRunner(executionContext).run()
      }
      catch (e: ExecutionException) {
        logger.warn(e.message)
        return@withBackgroundProgress
      }
      // Only the presence of an exit code is checked, not its value, so a non-zero exit still
      // triggers the refresh.
      if (output.isExitCodeSet && !output.isCancelled) {
        // The root is looked up again after the process ends, and a null result skips the refresh.
        val rbsCollectionLibraryRoot = RbsCollectionLibraryUtil.findRbsCollectionLibraryRoot(project, module)
        if (rbsCollectionLibraryRoot != null) {
          // async, recursive, reload children
          VfsUtil.markDirtyAndRefresh(true, true, true, rbsCollectionLibraryRoot)
        }
      }
    }
  }
}
