/*
 * Lists the values offered for the rspec format option as completion suggestions, in the order
 * they are shown.
 */
package org.jetbrains.plugins.ruby.terminal

import com.intellij.terminal.completion.spec.ShellCompletionSuggestion
import org.jetbrains.plugins.terminal.block.completion.spec.ShellCompletionSuggestion

internal fun RubyShellCommandSpecsProvider.rspecFormatSuggestions(): List<ShellCompletionSuggestion> {
  return listOf(
    ShellCompletionSuggestion(name = "progress", description = RubyTerminalBundle.message("rspec.options.format.argument.progress.description")),
    ShellCompletionSuggestion(name = "documentation", description = RubyTerminalBundle.message("rspec.options.format.argument.documentation.description")),
    ShellCompletionSuggestion(name = "html"),
    ShellCompletionSuggestion(name = "json"),
    ShellCompletionSuggestion(name = "failures", description = RubyTerminalBundle.message("rspec.options.format.argument.failures.description"))
  )
}
