/*
 * Fills rake's completion subcommands with rake tasks, found through the current project and the
 * shell's current directory, without running any shell command here.
 */
package org.jetbrains.plugins.ruby.terminal

import com.intellij.terminal.completion.spec.ShellRuntimeContext
import org.jetbrains.plugins.terminal.block.completion.spec.project
import org.jetbrains.plugins.terminal.block.completion.spec.dsl.ShellChildCommandsContext

internal class RakeSubcommands {
  suspend operator fun invoke(subcommands: ShellChildCommandsContext, context: ShellRuntimeContext) {
    subcommands.addRakeTasks(context.project, context.currentDirectory)
  }
}
