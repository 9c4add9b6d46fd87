/*
 * Declares the completion spec for the children of `bundle plugin`: install, uninstall, list and
 * help, each with a description looked up from RubyTerminalBundle by key. bundlerSubcommands calls
 * this function inside the nested subcommands block of its "plugin" entry. As a result, these
 * entries are offered only after `bundle plugin` has been typed.
 */
package org.jetbrains.plugins.ruby.terminal

import com.intellij.terminal.completion.spec.ShellRuntimeContext
import org.jetbrains.plugins.terminal.block.completion.spec.ShellDataGenerators
import org.jetbrains.plugins.terminal.block.completion.spec.dsl.ShellChildCommandsContext

@Suppress("SpellCheckingInspection")
internal suspend fun ShellChildCommandsContext.pluginSubcommands(runtime: ShellRuntimeContext) {
  // Install takes plugin names as its argument. Of its options, only --source, --git and --path
  // declare an argument, so --version, --local-git, --branch and --ref are completed as bare
  // flags.
  subcommand("install") {
    description(RubyTerminalBundle.message("bundle.subcommands.plugin.subcommands.install.description"))
    argument {
      displayName("PLUGINS")
    }
    option("--source") {
      description(RubyTerminalBundle.message("bundle.subcommands.plugin.subcommands.install.options.source.description"))
      argument {
        displayName("URL")
      }
    }
    option("--version") {
      description(RubyTerminalBundle.message("bundle.subcommands.plugin.subcommands.install.options.version.description"))
    }
    option("--git") {
      description(RubyTerminalBundle.message("bundle.subcommands.plugin.subcommands.install.options.git.description"))
      argument {
        displayName("URL")
      }
    }
    option("--local-git") {
      description(RubyTerminalBundle.message("bundle.subcommands.plugin.subcommands.install.options.local.git.description"))
    }
    option("--branch") {
      description(RubyTerminalBundle.message("bundle.subcommands.plugin.subcommands.install.options.branch.description"))
    }
    option("--ref") {
      description(RubyTerminalBundle.message("bundle.subcommands.plugin.subcommands.install.options.ref.description"))
    }
    option("--path") {
      description(RubyTerminalBundle.message("bundle.subcommands.plugin.subcommands.install.options.path.description"))
      argument {
        displayName("PATH")
        // Only --path proposes values, using the file suggestions generator. The URL arguments
        // carry a display name alone.
        suggestions(ShellDataGenerators.fileSuggestionsGenerator())
      }
    }
  }

  subcommand("uninstall") {
    description(RubyTerminalBundle.message("bundle.subcommands.plugin.subcommands.uninstall.description"))
    argument {
      displayName("PLUGINS")
    }
    // The uninstall flags are spelled with a single dash. -no-all is declared with no description
    // block, unlike -all.
    option("-all") {
      description(RubyTerminalBundle.message("bundle.subcommands.plugin.subcommands.uninstall.options.all.description"))
    }
    option("-no-all")
  }

  // List and help declare no arguments or options, so only their descriptions are shown.
  subcommand("list") {
    description(RubyTerminalBundle.message("bundle.subcommands.plugin.subcommands.list.description"))
  }

  subcommand("help") {
    description(RubyTerminalBundle.message("bundle.subcommands.plugin.subcommands.help.description"))
  }
}
