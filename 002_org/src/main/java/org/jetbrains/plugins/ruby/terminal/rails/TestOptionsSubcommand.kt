/*
 * Builds the rails test options at completion time by running rails test --help and matching the
 * output against the provider's test pattern. A nonzero exit adds no options.
 */
package org.jetbrains.plugins.ruby.terminal.rails

import com.intellij.terminal.completion.spec.ShellRuntimeContext
import org.jetbrains.plugins.ruby.terminal.buildOptionsFromPattern
import org.jetbrains.plugins.terminal.block.completion.spec.dsl.ShellChildOptionsContext

internal fun testOptionsSubcommand(provider: RailsShellCommandSpecsProvider): suspend ShellChildOptionsContext.(ShellRuntimeContext) -> Unit {
  return { context ->
    val testHelp = context.runShellCommand("rails test --help")
    if (testHelp.exitCode == 0) {
      buildOptionsFromPattern(provider.testOptionsHelpPattern, testHelp.output)
    }
  }
}
