/*
 * Supplies the three verbosity level values, 0, 1 and 2, as completion suggestions with
 * descriptions from the bundle.
 */
package org.jetbrains.plugins.ruby.terminal

import com.intellij.terminal.completion.spec.ShellCompletionSuggestion
import org.jetbrains.plugins.terminal.block.completion.spec.ShellCompletionSuggestion

/**
 * The names are plain digit strings rather than words. A new list is built on each call, in
 * ascending order.
 */
internal fun RubyShellCommandSpecsProvider.verboseLevelSuggestions(): List<ShellCompletionSuggestion> {
  return listOf(
    ShellCompletionSuggestion(name = "0", description = RubyTerminalBundle.message("ruby.options.verbose.level.argument.0.description")),
    ShellCompletionSuggestion(name = "1", description = RubyTerminalBundle.message("ruby.options.verbose.level.argument.1.description")),
    ShellCompletionSuggestion(name = "2", description = RubyTerminalBundle.message("ruby.options.verbose.level.argument.2.description"))
  )
}
