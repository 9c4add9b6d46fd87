/*
 * Returns the fixed values offered as arguments to rspec's order option, each with a description
 * from the bundle; nothing is taken from the runtime context or the shell.
 */
package org.jetbrains.plugins.ruby.terminal

import com.intellij.terminal.completion.spec.ShellCompletionSuggestion
import com.intellij.terminal.completion.spec.ShellRuntimeContext
import org.jetbrains.plugins.terminal.block.completion.spec.ShellCompletionSuggestion

internal class RspecOrderSuggestions {
  suspend operator fun invoke(context: ShellRuntimeContext): List<ShellCompletionSuggestion> {
    // The four suggestions are rebuilt on each call with fresh bundle lookups; adding an order
    // value means adding both a suggestion here and its message key.
    return listOf(
      ShellCompletionSuggestion("defined",
        description = RubyTerminalBundle.message("rspec.options.order.argument.defined.description")),
      ShellCompletionSuggestion("rand",
        description = RubyTerminalBundle.message("rspec.options.order.argument.rand.description")),
      ShellCompletionSuggestion("random",
        description = RubyTerminalBundle.message("rspec.options.order.argument.random.description")),
      ShellCompletionSuggestion("recently-modified",
        description = RubyTerminalBundle.message("rspec.options.order.argument.recently.modified.description"))
    )
  }
}
