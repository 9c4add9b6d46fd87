/*
 * Runs a module's Rails generate script in the background and returns its trimmed stdout. Missing
 * setup, execution failures, cancellation and non-zero exit codes become
 * RailsCannotLoadGeneratorsException. createExecutionContext builds the launch settings, run
 * executes them, and handleErrorsAndWarnings sorts stderr before the exit code is checked. A
 * per-project failed-reload counter stored in PropertiesComponent lets automatic runs fail
 * silently up to three times in a row.
 */
package org.jetbrains.plugins.ruby.rails.workspace.sync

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
import com.intellij.openapi.util.registry.Registry
import com.intellij.util.concurrency.annotations.RequiresBackgroundThread
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.TimeoutCancellationException
import org.jetbrains.plugins.ruby.RBundle
import org.jetbrains.plugins.ruby.gem.util.BundlerUtil
import org.jetbrains.plugins.ruby.rails.actions.generators.GeneratorsUtil
import org.jetbrains.plugins.ruby.rails.actions.generators.RailsGeneratorNotificationService
import org.jetbrains.plugins.ruby.rails.facet.RailsFacetUtil
import org.jetbrains.plugins.ruby.rails.preload.spring.SpringUtil
import org.jetbrains.plugins.ruby.ruby.RModuleUtil
import org.jetbrains.plugins.ruby.ruby.run.RubyBackgroundScriptRunner
import org.jetbrains.plugins.ruby.ruby.run.RunnerUtil
import org.jetbrains.plugins.ruby.ruby.run.context.RubyScriptExecutionContext
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkSystemAccessor

@Service(Service.Level.PROJECT)
class RailsGeneratorsRunner(private val project: Project) {

  @RequiresBackgroundThread
  suspend fun run(module: Module, isUserRequested: Boolean): String {
    val context = createExecutionContext(module)
    val output = try {
      val runner = RubyBackgroundScriptRunner(context)
      // The registry value is read as whole seconds, so a value of 30 gives the script a 30-second
      // limit.
      val timeout = Registry.intValue("ruby.rails.generators.loading.timeout").toDuration(DurationUnit.SECONDS)
      runner.run(timeout)
    } catch (e: ExecutionException) {
      throw RailsCannotLoadGeneratorsException(e.message)
    } catch (e: TimeoutCancellationException) {
      // On a timeout with the Spring preloader enabled on a non-Windows SDK, the user is offered
      // an action that turns Spring off and refreshes again as a user request. The timeout is
      // rethrown either way.
      if (!RubySdkSystemAccessor.notNullFrom(context.rubySdk).isWindows && SpringUtil.getInstance(project).RAILS_SPRING_PRE_LOADER_OPTION) {
        val notification = Notification(
          "Spring",
          RBundle.message("rails.reloadGenerators.disable.spring.notification.title"),
          RBundle.message("rails.reloadGenerators.disable.spring.notification.description"),
          NotificationType.INFORMATION
        )
        notification.addAction(NotificationAction.createSimple(RBundle.messagePointer("rails.reloadGenerators.disable.spring.notification.action")) {
          SpringUtil.getInstance(project).RAILS_SPRING_PRE_LOADER_OPTION = false
          RailsGeneratorsManager.getInstance(project).refresh(true)
          notification.expire()
        })
        notification.notify(project)
      }
      throw e
    }

    // Stderr is inspected even for a non-zero exit so that errors can reach the user.
    // handleErrorsAndWarnings may throw before the exit code check runs.
    if (output.isExitCodeSet && !(output.isCancelled)) {
      val stdout = output.stdout.trim()
      val stderr = output.stderr.trim()
      handleErrorsAndWarnings(module, output, stdout, stderr, isUserRequested)
      if (output.exitCode != 0) {
        throw RailsCannotLoadGeneratorsException("Exit code was non-zero: ${output.exitCode}")
      }
      else {
        return stdout
      }
    }
    // Reached when no exit code was recorded or the output was marked cancelled.
    throw RailsCannotLoadGeneratorsException("Process was cancelled")
  }

  /**
   * The SDK, the generate script and the Rails home directory are all required. If any one is
   * missing, the method aborts with an exception naming the module.
   */
  private fun createExecutionContext(module: Module): RubyScriptExecutionContext {
    val sdk = RModuleUtil.getInstance().findRubySdkForModule(module) ?:
      throw RailsCannotLoadGeneratorsException("Unable to find a Ruby SDK for $module")

    val scriptFile = GeneratorsUtil.getGenerateScript(module, false) ?:
      throw RailsCannotLoadGeneratorsException("Unable to find the script file for $module")

    val workingDir = RailsFacetUtil.getRailsAppHomeDirPath(module) ?:
      throw RailsCannotLoadGeneratorsException("Unable to find the Rails home directory for $module")

      return RubyScriptExecutionContext.create(scriptFile.path, sdk)
        .withModule(module)
        .withCommandLinePreprocessor(BundlerUtil.getBundlerPreprocessor(sdk, module))
        .withSpringPreloaderEnabled(SpringUtil.getInstance(project).RAILS_SPRING_PRE_LOADER_OPTION)
        .let {
          val ss = GeneratorsUtil.buildParamsForRailsGenerator(scriptFile.path)
          it.withArguments(ss.toList())
        }
        .withWorkingDirPath(workingDir)
  }

  private fun handleErrorsAndWarnings(
    module: Module,
    output: ProcessOutput,
    stdout: String,
    stderr: String,
    isUserRequested: Boolean
  ) {
    val errors = mutableListOf<Exception>()
    val warnings = mutableListOf<Exception>()

    // Blank lines, JRuby OpenSSL warnings and Spring messages are ignored, so stderr holding only
    // such lines counts as clean.
    val hasRealStderr = stderr.lines().any { !it.isBlank() && !RunnerUtil.isJRubyOpenSSLWarning(it) && !RunnerUtil.isSpring(it) }
    if (hasRealStderr) {
      // Stderr is only a warning when the script still produced output and exited with 0.
      // Otherwise it is treated as an error.
      if (stdout.isNotEmpty() && output.exitCode == 0) {
        warnings.add(Exception(stderr))
      }
      else {
        errors.add(Exception(stderr))
      }
    }

    val failedReloadsCounter = PropertiesComponent.getInstance(project).getInt(FAILED_RELOADS_PROPERTY, 0)

    // Automatic runs with errors are muted while the counter is below FAILED_RELOADS_MAX. Counts
    // 0, 1 and 2 are raised to 1, 2 and 3 and throw without notifying; at count 3 the error falls
    // through to the notification. User-requested runs never change the counter here.
    if (errors.isNotEmpty() && !isUserRequested) {
      if (failedReloadsCounter < FAILED_RELOADS_MAX) {
        PropertiesComponent.getInstance(project).setValue(FAILED_RELOADS_PROPERTY, failedReloadsCounter + 1, 0)
        // mute failed
        throw RailsCannotLoadGeneratorsException()
      }
    }

    // A zero exit ends the failure streak, so later automatic failures are muted again.
    if (output.exitCode == 0) {
      PropertiesComponent.getInstance(project).setValue(FAILED_RELOADS_PROPERTY, 0, 0)
    }

    // Errors are always shown once this point is reached; warnings are shown only when the user
    // asked for the reload.
    if (errors.isNotEmpty() || (warnings.isNotEmpty() && isUserRequested)) {
      val scriptFile = GeneratorsUtil.getGenerateScript(module, false)
      RailsGeneratorNotificationService.notify(project, errors, warnings, scriptFile)
    }
  }

  companion object {
    private const val FAILED_RELOADS_MAX = 3
    private const val FAILED_RELOADS_PROPERTY = "RailsGeneratorsRunner#FAILED_RELOADS_PROPERTY"

    fun getInstance(project: Project): RailsGeneratorsRunner = project.service<RailsGeneratorsRunner>()
  }
}
