/*
 * Builds rake's completion options from the output of rake's help command, parsed with the
 * provider's rake pattern.
 */
package org.jetbrains.plugins.ruby.terminal

import com.intellij.terminal.completion.spec.ShellRuntimeContext
import org.jetbrains.plugins.terminal.block.completion.spec.dsl.ShellChildOptionsContext

internal class RakeOptions(private val provider: RubyShellCommandSpecsProvider) {
  suspend operator fun invoke(dynamicOptions: ShellChildOptionsContext, context: ShellRuntimeContext) {
    // A non-zero exit code leaves the options context untouched, so no rake flags are offered.
    context.runShellCommand("rake --help").takeIf { it.exitCode == 0 }?.let { rakeHelp ->
      dynamicOptions.buildOptionsFromPattern(provider.RAKE_HELP_OPTIONS_PATTERN, rakeHelp.output)
    }
  }
}
