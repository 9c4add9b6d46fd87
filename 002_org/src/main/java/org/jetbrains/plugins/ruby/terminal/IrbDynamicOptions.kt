/*
 * Adds irb command-line options to shell completion at runtime by running irb's help and matching
 * its output against the provider's option pattern.
 */
package org.jetbrains.plugins.ruby.terminal

import com.intellij.terminal.completion.spec.ShellRuntimeContext
import org.jetbrains.plugins.terminal.block.completion.spec.dsl.ShellChildOptionsContext

internal suspend fun ShellChildOptionsContext.irbDynamicOptions(provider: RubyShellCommandSpecsProvider, runtime: ShellRuntimeContext) {
  val irbHelp = runtime.runShellCommand("irb --help")
  // On a non-zero exit, no dynamic options are added, so error output is never parsed as options.
  if (irbHelp.exitCode != 0) return
  // The options irbSpec declares statically are skipped, so they are not listed twice.
  buildOptionsFromPattern(provider.IRB_HELP_OPTIONS_PATTERN, irbHelp.output, ignoredNames = setOf(
    "-E", "-W",
    "--prompt",
    "--prompt-mode",
    "--sample-book-mode",
    "--simple-prompt",
    "--sample-book-mode, --simple-prompt",
    "--back-trace-limit",
  ))
}
