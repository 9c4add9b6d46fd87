/*
 * Adds irb's options by running `irb --help` through the runtime and parsing its output with the
 * provider's pattern. If that command exits non-zero, no options are added.
 */
package org.jetbrains.plugins.ruby.terminal

import com.intellij.terminal.completion.spec.ShellRuntimeContext
import org.jetbrains.plugins.terminal.block.completion.spec.dsl.ShellChildOptionsContext

internal suspend fun ShellChildOptionsContext.irbDynamicOptions(provider: RubyShellCommandSpecsProvider, runtime: ShellRuntimeContext) {
  val irbHelp = runtime.runShellCommand("irb --help")
  if (irbHelp.exitCode != 0) return
  // The inherited set holds "--sample-book-mode, --simple-prompt" as one joined entry, besides
  // each name on its own.
  buildOptionsFromPattern(provider.IRB_HELP_OPTIONS_PATTERN, irbHelp.output, inheritedOptions = setOf(
    "-E", "-W",
    "--prompt",
    "--prompt-mode",
    "--sample-book-mode",
    "--simple-prompt",
    "--sample-book-mode, --simple-prompt",
    "--back-trace-limit",
  ))
}
