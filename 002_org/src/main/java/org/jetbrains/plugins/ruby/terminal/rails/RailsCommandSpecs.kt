/*
 * Builds terminal completion specs for the `rails` command, choosing them by whether a Rails
 * application can be resolved from the shell's current directory. It first tries the directory's
 * virtual file, then falls back to the project's first module. When an app is found, it registers
 * subcommands such as console, server, dbconsole, generate, routes and test, along with their
 * options, and then adds rake tasks. When no app is found, only `new` is offered, since the other
 * commands need an existing application.
 */
package org.jetbrains.plugins.ruby.terminal.rails

import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.terminal.completion.spec.ShellRuntimeContext
import java.nio.file.Path
import org.jetbrains.plugins.ruby.rails.actions.generators.GeneratorsModuleCache
import org.jetbrains.plugins.ruby.rails.model.RailsApp
import org.jetbrains.plugins.ruby.terminal.RubyTerminalBundle
import org.jetbrains.plugins.ruby.terminal.addRakeTasks
import org.jetbrains.plugins.terminal.block.completion.spec.ShellDataGenerators
import org.jetbrains.plugins.terminal.block.completion.spec.dsl.ShellChildCommandsContext
import org.jetbrains.plugins.terminal.block.completion.spec.project

/**
 * Extends the provider so that the `this@addRailsCommandSpecs` references below can pass the
 * provider itself into the dynamic option builders. The specs are rebuilt from the given runtime
 * context each time, so the result depends on the directory at completion time.
 */
internal fun RailsShellCommandSpecsProvider.addRailsCommandSpecs(subcommands: ShellChildCommandsContext,
                                                                 context: ShellRuntimeContext) {
  val project = context.project

  // Passing false skips the virtual file system refresh, so a directory not yet known to the VFS
  // gives null and falls through to the module lookup.
  val file = VfsUtil.findFile(Path.of(context.currentDirectory), false)
  // The elvis operator falls back when either the file is missing or RailsApp.fromFile returns
  // null. The fallback uses only the first module in the project, so in a project with several
  // modules, others are not tried. A project with no modules gives null and leads to the `new`
  // branch.
  val railsApp = file?.let { RailsApp.fromFile(project, it) } ?:
                 ModuleManager.getInstance(project).modules.firstOrNull()?.let { RailsApp.fromModule(it) }

  if (railsApp != null) {
    // For Rails app directory, suggest completion based on its configuration
    subcommands.subcommand("c", "console") {
      description(RubyTerminalBundle.message("rails.subcommands.console.description"))

      // A flag with three spellings and no argument block, so nothing is suggested after it.
      option("-s", "--sandbox", "--no-sandbox") {
        description(RubyTerminalBundle.message("rails.subcommands.console.options.sandbox.description"))
      }
      option("-e", "--environment") {
        description(RubyTerminalBundle.message("rails.subcommands.console.options.environment.description"))
        // With "=" as the separator, the value can be attached as `--environment=production` as
        // well as given in the usual way. Every environment argument in this function shares the
        // same generator.
        separator = "="
        argument {
          displayName("ENVIRONMENT")
          suggestions(environmentSuggestionsGenerator())
        }
      }
    }

    subcommands.subcommand("server") {
      description(RubyTerminalBundle.message("rails.subcommands.server.description"))

      option("-e", "--environment") {
        description(RubyTerminalBundle.message("rails.subcommands.server.options.environment.description"))
        separator = "="
        argument {
          displayName("ENVIRONMENT")
          suggestions(environmentSuggestionsGenerator())
        }
      }
      option("-p", "--port") {
        description(RubyTerminalBundle.message("rails.subcommands.server.options.port.description"))
        separator = "="
        argument {
          displayName("PORT")
        }
      }
      option("-b", "--binding") {
        description(RubyTerminalBundle.message("rails.subcommands.server.options.binding.description"))
        separator = "="
        argument {
          displayName("IP")
        }
      }
      option("-c", "--config") {
        description(RubyTerminalBundle.message("rails.subcommands.server.options.config.description"))
        separator = "="
        argument {
          displayName("FILE")
        }
      }
      option("-d", "--daemon", "--no-daemon") {
        description(RubyTerminalBundle.message("rails.subcommands.server.options.daemon.description"))
      }
      option("-u", "--using") {
        description(RubyTerminalBundle.message("rails.subcommands.server.options.using.description"))
        separator = "="
        argument {
          displayName("NAME")
          // A fixed list of server names rather than a generated one.
          suggestions("thin", "puma", "webrick")
        }
      }
      option("-P", "--pid") {
        description(RubyTerminalBundle.message("rails.subcommands.server.options.pid.description"))
        separator = "="
      }
      option("-C", "--dev-caching", "--no-dev-caching") {
        description(RubyTerminalBundle.message("rails.subcommands.server.options.dev.caching.description"))
      }
      option("--early-hints", "--no-early-hints") {
        description(RubyTerminalBundle.message("rails.subcommands.server.options.early.hints.description"))
      }
      option("--log-to-stdout", "--no-log-to-stdout") {
        description(RubyTerminalBundle.message("rails.subcommands.server.options.log.to.stdout.description"))
      }
    }

    subcommands.subcommand("dbconsole") {
      description(RubyTerminalBundle.message("rails.subcommands.dbconsole.description"))

      option("-e", "--environment") {
        description(RubyTerminalBundle.message("rails.subcommands.dbconsole.options.environment.description"))
        separator = "="
        argument {
          displayName("ENVIRONMENT")
          suggestions(environmentSuggestionsGenerator())
        }
      }
      option("-p", "--include-password", "--no-include-password", "--skip-include-password") {
        description(RubyTerminalBundle.message("rails.subcommands.dbconsole.options.password.description"))
      }
      // No separator is set here, unlike most valued options above, so the value is expected as
      // its own token.
      option("--mode") {
        description(RubyTerminalBundle.message("rails.subcommands.dbconsole.options.mode.description"))
        argument {
          displayName("MODE")
          suggestions("html", "list", "line", "column")
        }
      }
      // Registered without a description block, so only its names appear in completion.
      option("--header", "--no-header", "--skip-header")
      option("--db", "--database") {
        description(RubyTerminalBundle.message("rails.subcommands.dbconsole.options.database.description"))
        argument {
          displayName("DATABASE")
        }
      }
    }

    subcommands.subcommand("generate") {
      description(RubyTerminalBundle.message("rails.subcommands.generate.description"))

      // Inside this branch, railsApp is smart-cast to non-null, so its module can be used
      // directly. The generator cache for that module then supplies the nested generator
      // subcommands.
      val generatorsCache = GeneratorsModuleCache.getInstance(railsApp.module)
      subcommands(generatorSubcommands(generatorsCache))

      // These options belong to `generate` itself, next to the generator subcommands from the
      // cache.
      option("-h", "--help") {
        description(RubyTerminalBundle.message("rails.subcommands.generate.options.help.description"))
      }
      option("-p", "--pretend") {
        description(RubyTerminalBundle.message("rails.subcommands.generate.options.pretend.description"))
      }
      option("-f", "--force") {
        description(RubyTerminalBundle.message("rails.subcommands.generate.options.force.description"))
      }
      option("-s", "--skip") {
        description(RubyTerminalBundle.message("rails.subcommands.generate.options.skip.description"))
      }
      option("-q", "--quiet") {
        description(RubyTerminalBundle.message("rails.subcommands.generate.options.quiet.description"))
      }
    }

    subcommands.subcommand("routes") {
      description(RubyTerminalBundle.message("rails.subcommands.routes.description"))

      option("-c", "--controller") {
        description(RubyTerminalBundle.message("rails.subcommands.routes.options.controller.description"))
        separator = "="
        argument {
          displayName("CONTROLLER")
        }
      }
      option("-g", "--grep") {
        description(RubyTerminalBundle.message("rails.subcommands.routes.options.grep.description"))
        separator = "="
        argument {
          displayName("GREP")
        }
      }
      option("-E", "--expanded", "--no-expanded") {
        description(RubyTerminalBundle.message("rails.subcommands.routes.options.expanded.description"))
      }
    }

    subcommands.subcommand("test") {
      description(RubyTerminalBundle.message("rails.subcommands.test.description"))
      // The single positional argument uses the platform's file suggestions, so test paths
      // complete relative to the shell.
      argument {
        displayName(RubyTerminalBundle.message("rails.subcommands.test.argument.display.name"))
        suggestions(ShellDataGenerators.fileSuggestionsGenerator())
      }
      // The label is needed because a bare `this` inside this lambda would refer to the subcommand
      // builder, not the provider. The options are produced dynamically instead of being listed
      // here.
      dynamicOptions(testOptionsSubcommand(this@addRailsCommandSpecs))
    }

    // Rake tasks are appended after the built-in subcommands and receive the raw current directory
    // string along with the project.
    subcommands.addRakeTasks(context.project, context.currentDirectory)
  }
  else {
    // This branch is reached when no Rails app was resolved, either from the directory or from the
    // first module.
    subcommands.subcommand("new") {
      description(RubyTerminalBundle.message("rails.subcommands.new.description"))
      argument {
        displayName(RubyTerminalBundle.message("rails.subcommands.new.argument.path.display.name"))
        suggestions(ShellDataGenerators.fileSuggestionsGenerator())
      }
      // As with `test`, options are supplied dynamically through the provider.
      dynamicOptions(newOptionsSubcommand(this@addRailsCommandSpecs))
    }
  }
}
