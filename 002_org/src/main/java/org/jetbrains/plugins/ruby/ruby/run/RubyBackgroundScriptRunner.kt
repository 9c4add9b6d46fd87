package org.jetbrains.plugins.ruby.ruby.run

import com.intellij.execution.process.ProcessOutput
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.jetbrains.plugins.ruby.ruby.run.context.RubyScriptExecutionContext

class RubyBackgroundScriptRunner(private val context: RubyScriptExecutionContext) {
  /** Runs the script as [run] with a timeout does, without a limit. */
  suspend fun run(): ProcessOutput = run(kotlin.time.Duration.INFINITE)

  /** Runs the script with the SDK's interpreter in the working directory; past the timeout the process is killed. */
  suspend fun run(timeout: kotlin.time.Duration): ProcessOutput = withContext(Dispatchers.IO) {
    val command = listOf(context.rubySdk.homePath, context.scriptPath) + context.arguments
    val process = ProcessBuilder(command).apply { context.workingDir?.let { directory(it.toFile()) } }.start()
    try {
      withTimeout(timeout) {
        val stdout = async { process.inputStream.bufferedReader().readText() }
        val stderr = async { process.errorStream.bufferedReader().readText() }
        val exitCode = runInterruptible { process.waitFor() }
        ProcessOutput(stdout.await(), stderr.await(), exitCode)
      }
    }
    finally {
      if (process.isAlive) process.destroyForcibly()
    }
  }
}
