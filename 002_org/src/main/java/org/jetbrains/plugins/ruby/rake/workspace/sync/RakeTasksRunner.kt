/*
 * Loads a module's Rake task list by running `rake --tasks --all` with the module's Ruby SDK in
 * its Rake home directory and returns the trimmed stdout. Setup failures, process errors and
 * cancellation all surface as RakeCannotLoadTasksException, while a timeout is rethrown as is.
 * Non-noise stderr is sorted into errors or warnings and passed to the Rake notification service.
 * A per-project counter kept in PropertiesComponent lets automatic reloads fail silently a few
 * times in a row, and any zero exit code resets it.
 */
package org.jetbrains.plugins.ruby.rake.workspace.sync

import com.intellij.execution.ExecutionException
import com.intellij.execution.process.ProcessOutput
import com.intellij.ide.util.PropertiesComponent
import com.intellij.notification.Notification
import com.intellij.notification.NotificationAction
import com.intellij.notification.NotificationType
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.util.concurrency.annotations.RequiresBackgroundThread
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.TimeoutCancellationException
import org.jetbrains.plugins.ruby.RBundle
import org.jetbrains.plugins.ruby.gem.RubyGemExecutionContext
import org.jetbrains.plugins.ruby.rails.preload.spring.SpringUtil
import org.jetbrains.plugins.ruby.ruby.RModuleUtil
import org.jetbrains.plugins.ruby.ruby.run.RubyBackgroundScriptRunner
import org.jetbrains.plugins.ruby.ruby.run.RunnerUtil
import org.jetbrains.plugins.ruby.ruby.run.context.RubyScriptExecutionContext
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkSystemAccessor
import org.jetbrains.plugins.ruby.tasks.rake.RakeNotificationService
import org.jetbrains.plugins.ruby.tasks.rake.RakeUtil

@Service(Service.Level.PROJECT)
class RakeTasksRunner(private val project: Project) {

  @RequiresBackgroundThread
  suspend fun run(module: Module, isUserRequested: Boolean): String {
    val context = createExecutionContext(module)
    val sdk = context.rubySdk

    val output = try {
      // The timeout is read from the registry on every call and taken as seconds, so a value of 60
      // allows one minute.
      RubyBackgroundScriptRunner(context).run(Registry.intValue("ruby.rake.tasks.loading.timeout").toDuration(DurationUnit.SECONDS))
    }
    catch (e: ExecutionException) {
      throw RakeCannotLoadTasksException(e.message)
    }
    catch (e: TimeoutCancellationException) {
      // The Spring hint appears only on non-Windows SDKs with the Rake Spring preloader enabled;
      // in every case the timeout is rethrown.
      if (!RubySdkSystemAccessor.notNullFrom(sdk).isWindows && SpringUtil.getInstance(module.project).RAKE_SPRING_PRE_LOADER_OPTION) {
        val notification = Notification(
          "Spring",
          RBundle.message("execution.disable.spring.notification.title"),
          RBundle.message("execution.disable.spring.notification.content"),
          NotificationType.INFORMATION)
        notification.addAction(
          NotificationAction.createSimple(RBundle.messagePointer("execution.disable.spring.notification.action.title")) {
            // Turns the preloader off and then forces a user-requested refresh so the task list is
            // loaded again without Spring.
            SpringUtil.getInstance(project).RAKE_SPRING_PRE_LOADER_OPTION = false
            RakeTasksManager.getInstance(project).refresh(true)
            notification.expire()
          })
        notification.notify(project)
      }
      throw e
    }

    // A missing exit code or a cancelled process means no usable output, so no result is returned.
    if (!output.isExitCodeSet || output.isCancelled) {
      throw RakeCannotLoadTasksException("Process was cancelled")
    }
    val stdout = output.stdout.trim()
    val stderr = output.stderr.trim()
    handleErrorsAndWarnings(sdk, module, output, stdout, stderr, isUserRequested)
    if (output.exitCode != 0) {
      throw RakeCannotLoadTasksException("Exit code was non-zero: ${output.exitCode}")
    }
    return stdout
  }

  /**
   * Needs a Ruby SDK, a Rake home directory and a resolvable rake script; if any of these is
   * missing, it throws instead of returning null.
   */
  private fun createExecutionContext(module: Module): RubyScriptExecutionContext {
    val sdk = RModuleUtil.getInstance().findRubySdkForModule(module)
              ?: throw RakeCannotLoadTasksException("Unable to find a Ruby SDK for $module")
    val workingDir = RakeUtil.getRakeHomeDir(module)
                     ?: throw RakeCannotLoadTasksException("Unable to find the Rake home directory for $module")
    val context = RubyGemExecutionContext.create(sdk, "rake")
      .withModule(module)
      .withGemScriptName("rake")
      .withSpringPreloaderEnabled(SpringUtil.getInstance(project).RAKE_SPRING_PRE_LOADER_OPTION)
    return RubyScriptExecutionContext.create(context
                                               .withArguments(arrayOf("--tasks", "--all"))
                                               .withWorkingDir(workingDir)
    ) ?: throw RakeCannotLoadTasksException("Cannot find the script path")
  }

  /**
   * Warnings (other than JRuby OpenSSL and Spring output) are shown only when the user requested the reload.
   *
   * Errors of automatic reloads are not shown until we have [FAILED_RELOADS_MAX] errors in a row.
   */
  private fun handleErrorsAndWarnings(
    sdk: Sdk,
    module: Module,
    output: ProcessOutput,
    stdout: String,
    stderr: String,
    isUserRequested: Boolean
  ) {
    val errors: MutableList<Exception> = ArrayList()
    val warnings: MutableList<Exception> = ArrayList()
    // Blank lines, JRuby OpenSSL warnings and Spring output alone do not count. The remaining
    // stderr is a warning only when stdout is non-empty and the exit code is 0.
    if (stderr.lines().any { it.isNotBlank() && !RunnerUtil.isJRubyOpenSSLWarning(it) && !RunnerUtil.isSpring(it) }) {
      if (stdout.isNotEmpty() && output.exitCode == 0) {
        warnings.add(Exception(stderr))
      } else {
        errors.add(Exception(stderr))
      }
    }

    val failedReloadsCounter = PropertiesComponent.getInstance(project).getInt(FAILED_RELOADS_PROPERTY, 0)
    // With the counter at 0, 1 and 2, three automatic failures throw silently and raise it to 3.
    // The fourth failure falls through and notifies. User-requested reloads never touch the
    // counter here.
    if (errors.isNotEmpty() && !isUserRequested && failedReloadsCounter < FAILED_RELOADS_MAX) {
      PropertiesComponent.getInstance(project).setValue(FAILED_RELOADS_PROPERTY, failedReloadsCounter + 1, 0)
      throw RakeCannotLoadTasksException()
    }
    // Only a zero exit code resets the counter, so non-zero runs keep it growing.
    if (output.exitCode == 0) {
      PropertiesComponent.getInstance(project).setValue(FAILED_RELOADS_PROPERTY, 0, 0)
    }
    if (errors.isNotEmpty() || (warnings.isNotEmpty() && isUserRequested)) {
      // The rake script, if found, is passed to the notification; a missing path yields null.
      val scriptPath = RubyGemExecutionContext.getScriptPath(sdk, module, "rake", "rake")
      val rakeScript = if (scriptPath != null) LocalFileSystem.getInstance().findFileByPath(scriptPath) else null
      RakeNotificationService.notify(project, errors, warnings, rakeScript)
    }
  }

  companion object {
    private const val FAILED_RELOADS_MAX = 3
    private const val FAILED_RELOADS_PROPERTY: String = "RakeTasksRunner#FAILED_RELOADS_PROPERTY"

    fun getInstance(project: Project): RakeTasksRunner = project.service()
  }
}
