/*
 * Declares the completion spec for the top-level `bundle` subcommands, adding each to the
 * ShellChildCommandsContext it extends, with descriptions from RubyTerminalBundle. Most entries
 * carry only a description. Remove and install add arguments or options, and plugin delegates its
 * nested entries to pluginSubcommands.
 */
package org.jetbrains.plugins.ruby.terminal

import com.intellij.terminal.completion.spec.ShellRuntimeContext
import org.jetbrains.plugins.terminal.block.completion.spec.dsl.ShellChildCommandsContext

@Suppress("SpellCheckingInspection")
internal suspend fun ShellChildCommandsContext.bundlerSubcommands(runtime: ShellRuntimeContext) {
  // A single entry is registered under three names, so cache, package and pack all complete to the
  // same spec.
  subcommand("cache", "package", "pack") {
    description(RubyTerminalBundle.message("bundle.subcommands.cache.description"))
  }

  subcommand("remove") {
    description(RubyTerminalBundle.message("bundle.subcommands.remove.description"))
    argument {
      displayName(RubyTerminalBundle.message("bundle.subcommands.remove.argument.display.name"))
    }
    option("--install") {
      description(RubyTerminalBundle.message("bundle.subcommands.remove.options.install.description"))
    }
  }

  subcommand("plugin") {
    description(RubyTerminalBundle.message("bundle.subcommands.plugin.description"))
    // The block's own runtime context, passed as it, is handed to pluginSubcommands, which adds
    // its entries to this nested context.
    subcommands { pluginSubcommands(it) }
  }

  subcommand("version") {
    description(RubyTerminalBundle.message("bundle.subcommands.version.description"))
  }

  subcommand("install") {
    description(RubyTerminalBundle.message("bundle.subcommands.install.description"))
    // -j and --jobs name one option, declared with no description or argument.
    option("-j", "--jobs")
    option("--trust-policy") {
      // The description message is formatted with the argument's display name, looked up by the
      // same key used for the argument below.
      description(RubyTerminalBundle.message(
        "bundle.subcommands.install.trust.policy.description",
        RubyTerminalBundle.message("bundle.subcommands.install.trust.policy.argument.display.name")
      ))
      argument {
        displayName(RubyTerminalBundle.message("bundle.subcommands.install.trust.policy.argument.display.name"))
        // A fixed list of five policy names is offered for the argument; nothing is read from the
        // shell for it.
        suggestions("HighSecurity", "MediumSecurity", "LowSecurity", "AlmostNoSecurity", "NoSecurity")
      }
    }
  }

  subcommand("config") {
    description(RubyTerminalBundle.message("bundle.subcommands.config.description"))
  }

  subcommand("help") {
    description(RubyTerminalBundle.message("bundle.subcommands.help.description"))
  }
}
