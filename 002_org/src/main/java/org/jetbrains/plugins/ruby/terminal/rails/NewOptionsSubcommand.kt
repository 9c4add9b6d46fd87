/*
 * Builds the rails new options at completion time by running rails new --help in the shell and
 * parsing its output through the provider. A nonzero exit adds no options.
 */
package org.jetbrains.plugins.ruby.terminal.rails

import com.intellij.terminal.completion.spec.ShellRuntimeContext
import org.jetbrains.plugins.terminal.block.completion.spec.dsl.ShellChildOptionsContext

internal fun newOptionsSubcommand(provider: RailsShellCommandSpecsProvider): suspend ShellChildOptionsContext.(ShellRuntimeContext) -> Unit {
  return { context ->
    val newHelp = context.runShellCommand("rails new --help")
    if (newHelp.exitCode == 0) {
      provider.buildRailsNewOptionsFromHelpOutput(this, provider.newOptionsHelpPattern, newHelp.output)
    }
  }
}
