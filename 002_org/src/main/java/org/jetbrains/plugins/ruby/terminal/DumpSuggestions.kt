/*
 * Supplies the fixed argument values offered for the dump option when completing a ruby command in
 * the terminal. Each value is paired with a localized description from RubyTerminalBundle. The
 * list does not depend on the directory or the language level, unlike the feature suggestions, so
 * every call returns the same nine entries in the same order.
 */
package org.jetbrains.plugins.ruby.terminal

import com.intellij.terminal.completion.spec.ShellCompletionSuggestion
import com.intellij.terminal.completion.spec.ShellRuntimeContext
import org.jetbrains.plugins.terminal.block.completion.spec.ShellCompletionSuggestion
import org.jetbrains.plugins.terminal.block.completion.spec.project

/**
 * Declared as an extension on RubyShellCommandSpecsProvider so that provider's spec can call it.
 * The context parameter is read, but none of its values shape the result.
 */
internal fun RubyShellCommandSpecsProvider.dumpSuggestions(context: ShellRuntimeContext): List<ShellCompletionSuggestion> {
  context.project
  // A new list is built on every call, and each description is looked up from the bundle by its
  // key at that time.
  return listOf(
    ShellCompletionSuggestion(name = "version", description = RubyTerminalBundle.message("ruby.options.dump.argument.version.description")),
    ShellCompletionSuggestion(name = "usage", description = RubyTerminalBundle.message("ruby.options.dump.argument.usage.description")),
    ShellCompletionSuggestion(name = "help", description = RubyTerminalBundle.message("ruby.options.dump.argument.help.description")),
    ShellCompletionSuggestion(name = "syntax", description = RubyTerminalBundle.message("ruby.options.dump.argument.syntax.description")),
    ShellCompletionSuggestion(name = "yydebug", description = RubyTerminalBundle.message("ruby.options.dump.argument.yydebug.description")),
    ShellCompletionSuggestion(name = "parsetree", description = RubyTerminalBundle.message("ruby.options.dump.argument.parsetree.description")),
    ShellCompletionSuggestion(name = "parsetree_with_comment", description = RubyTerminalBundle.message("ruby.options.dump.argument.parsetree_with_comment.description")),
    ShellCompletionSuggestion(name = "insns", description = RubyTerminalBundle.message("ruby.options.dump.argument.insns.description")),
    ShellCompletionSuggestion(name = "insns_without_opt", description = RubyTerminalBundle.message("ruby.options.dump.argument.insns_without_opt.description")),
  )
}
