/*
 * Offers pry's options for terminal completion by running pry's help command and parsing its
 * output with a pattern held by the provider.
 */
package org.jetbrains.plugins.ruby.terminal

import com.intellij.terminal.completion.spec.ShellRuntimeContext
import org.jetbrains.plugins.terminal.block.completion.spec.dsl.ShellChildOptionsContext

internal class PryOptions(private val provider: RubyShellCommandSpecsProvider) {
  suspend operator fun invoke(dynamicOptions: ShellChildOptionsContext, context: ShellRuntimeContext) {
    // Any non-zero exit code yields no options, so pry flags are simply absent when the command
    // fails.
    context.runShellCommand("pry --help").takeIf { it.exitCode == 0 }?.let { pryHelp ->
      dynamicOptions.buildOptionsFromPattern(provider.PRY_HELP_OPTIONS_PATTERN, pryHelp.output, false)
    }
  }
}
