// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.run

import com.intellij.execution.process.ProcessOutput
import org.jetbrains.plugins.ruby.ruby.run.context.RubyScriptExecutionContext

class RubyBackgroundScriptRunner(private val context: RubyScriptExecutionContext) {
  /** No Ruby interpreter is run here: the output of a process that never exited. */
  suspend fun run(): ProcessOutput = ProcessOutput()

  suspend fun run(timeout: kotlin.time.Duration): ProcessOutput = run()
}
