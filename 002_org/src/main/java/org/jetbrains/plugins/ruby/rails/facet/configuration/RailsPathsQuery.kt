package org.jetbrains.plugins.ruby.rails.facet.configuration

import com.intellij.execution.ExecutionException
import com.intellij.openapi.module.Module
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.jetbrains.plugins.ruby.rails.facet.RailsFacetUtil
import org.jetbrains.plugins.ruby.ruby.RModuleUtil
import org.jetbrains.plugins.ruby.ruby.run.RubyBackgroundScriptRunner
import org.jetbrains.plugins.ruby.ruby.run.context.RubyScriptExecutionContext
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkUtil

/** Asks the module's Rails application for its configured paths: each name with the urls of its expanded directories. */
abstract class RailsPathsQuery protected constructor(protected val myModule: Module) {
  protected abstract fun onError(e: Exception)

  protected abstract fun onSuccess(urls: Map<String, List<String>>)

  /** Runs the application's `bin/rails runner` with the SDK's interpreter; it prints one tab-separated line per path. */
  fun run() {
    val sdk = RModuleUtil.getInstance().findRubySdkForModule(myModule)
    val home = RailsFacetUtil.getRailsAppHomeDirPath(myModule)
    if (sdk == null || home == null) return onError(ExecutionException("No Rails application in $myModule"))
    val context = RubyScriptExecutionContext.create(home.resolve("bin").resolve("rails").toString(), sdk)
      .withModule(myModule)
      .withArguments(listOf("runner", PATHS_SCRIPT))
      .withWorkingDirPath(home)
    val output = try {
      runBlocking { RubyBackgroundScriptRunner(context).run() }
    }
    catch (e: IOException) {
      return onError(e)
    }
    if (output.exitCode != 0) return onError(ExecutionException("Exit code was non-zero: ${output.exitCode}"))
    onSuccess(output.stdout.lines().map { it.split('\t') }.filter { it.size > 1 }
                .associate { line -> line.first() to line.drop(1).map { "file://$it" } })
  }

  companion object {
    private const val PATHS_SCRIPT = "paths = Rails.application.config.paths; paths.keys.each { |name| puts [name, *paths[name].expanded].join(\"\\t\") }"

    /** A module with a Rails application home and a Ruby SDK. */
    @JvmStatic
    fun isAvailable(module: Module): Boolean =
      RailsFacetUtil.getRailsAppHomeDirPath(module) != null && RubySdkUtil.isRubySDK(RModuleUtil.getInstance().findRubySdkForModule(module))
  }
}
