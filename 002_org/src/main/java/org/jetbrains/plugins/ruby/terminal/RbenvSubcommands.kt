/*
 * Declares a fixed completion entry for rbenv's install subcommand and its seven flags, each
 * pairing a short and a long spelling with a description from the bundle. The runtime context is
 * not read, so the result is the same in every shell.
 */
package org.jetbrains.plugins.ruby.terminal

import com.intellij.terminal.completion.spec.ShellRuntimeContext
import org.jetbrains.plugins.terminal.block.completion.spec.dsl.ShellChildCommandsContext

internal class RbenvSubcommands {
  suspend operator fun invoke(subcommands: ShellChildCommandsContext, context: ShellRuntimeContext) {
    // Only install is registered here, so other rbenv subcommands get no entry from this method.
    subcommands.subcommand("install") {
      // Each description is looked up by message key, so renaming a key in the bundle means
      // changing it here too.
      option("-l", "--list") {
        description(RubyTerminalBundle.message("rbenv.subcommands.install.options.list.description"))
      }
      option("-L", "--list-all") {
        description(RubyTerminalBundle.message("rbenv.subcommands.install.options.list.all.description"))
      }
      option("-f", "--force") {
        description(RubyTerminalBundle.message("rbenv.subcommands.install.options.force.description"))
      }
      option("-s", "--skip-existing") {
        description(RubyTerminalBundle.message("rbenv.subcommands.install.options.skip.existing.description"))
      }
      option("-v", "--verbose") {
        description(RubyTerminalBundle.message("rbenv.subcommands.install.options.verbose.description"))
      }
      option("-p", "--patch") {
        description(RubyTerminalBundle.message("rbenv.subcommands.install.options.patch.description"))
      }
      option("-k", "--keep") {
        description(RubyTerminalBundle.message("rbenv.subcommands.install.options.keep.description"))
      }
    }
  }
}
