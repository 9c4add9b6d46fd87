/*
 * Queries RubyGems for its environment through the SDK's interpreter, blocking the calling thread
 * until the command ends.
 */
package org.jetbrains.plugins.ruby.gem.gem

import com.intellij.openapi.module.Module
import com.intellij.openapi.projectRoots.Sdk
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.jetbrains.plugins.ruby.gem.RubyGemExecutionContext
import org.jetbrains.plugins.ruby.ruby.run.RubyBackgroundScriptRunner
import org.jetbrains.plugins.ruby.ruby.run.context.RubyScriptExecutionContext

object GemRunner {
  /** The output of `gem environment`, run by the SDK's interpreter; null when it can't run or exits non-zero. */
  @JvmStatic
  fun getRawEnvironment(module: Module, sdk: Sdk): String? {
    val gemContext = RubyGemExecutionContext.create(sdk, "gem").withModule(module).withArguments(listOf("environment"))
    // If a context can't be built for this SDK, the result is null, the same as for a failed run.
    val context = RubyScriptExecutionContext.create(gemContext) ?: return null
    val output = try {
      runBlocking { RubyBackgroundScriptRunner(context).run() }
    }
    catch (e: IOException) {
      return null
    }
    // Output counts only when an exit code was recorded and that code is zero.
    return if (output.isExitCodeSet && output.exitCode == 0) output.stdout else null
  }
}
