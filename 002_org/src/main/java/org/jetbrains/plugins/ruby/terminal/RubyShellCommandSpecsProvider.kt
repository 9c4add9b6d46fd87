/*
 * Builds the terminal completion specs for ruby, bundle, rake, rbenv, rbs, irb, pry and rspec.
 * getCommandSpecs calls one private builder per command and wraps each result with the OVERRIDE
 * conflict strategy. Each spec mixes options declared here with options, subcommands and
 * suggestions produced at completion time by generators defined elsewhere. Several of those
 * generators receive this provider instance, which also holds the FEATURES map and the regex
 * patterns for parsing help output as internal values.
 */
package org.jetbrains.plugins.ruby.terminal

import com.intellij.terminal.completion.spec.ShellCommandSpec
import org.jetbrains.plugins.terminal.block.completion.spec.ShellCommandSpec
import org.jetbrains.plugins.terminal.block.completion.spec.ShellCommandSpecConflictStrategy
import org.jetbrains.plugins.terminal.block.completion.spec.ShellCommandSpecInfo
import org.jetbrains.plugins.terminal.block.completion.spec.ShellCommandSpecsProvider
import org.jetbrains.plugins.terminal.block.completion.spec.ShellDataGenerators
import org.jetbrains.plugins.terminal.block.completion.spec.ShellRuntimeDataGenerator

class RubyShellCommandSpecsProvider : ShellCommandSpecsProvider {
  /**
   * Builds fresh spec objects on every call, one per listed builder, so the returned list always
   * has eight entries in this order.
   */
  override fun getCommandSpecs(): List<ShellCommandSpecInfo> {
    return listOf(
      rubySpec().convertToInfo(),
      bundlerSpec().convertToInfo(),
      rakeSpec().convertToInfo(),
      rbenvSpec().convertToInfo(),
      rbsSpec().convertToInfo(),
      irbSpec().convertToInfo(),
      prySpec().convertToInfo(),
      rspecSpec().convertToInfo(),
    )
  }

  /**
   * Marks each spec with the OVERRIDE strategy, which tells the terminal plugin how to combine it
   * with another spec registered for the same command name.
   */
  private fun ShellCommandSpec.convertToInfo(): ShellCommandSpecInfo {
    return ShellCommandSpecInfo.create(this, ShellCommandSpecConflictStrategy.OVERRIDE)
  }

  /**
   * Feature names map to localized descriptions, which are resolved once when the provider is
   * created. rubySpec turns each key into a pair of flags, so "gems" becomes --enable-gems and
   * --disable-gems. It also hands the provider to featureSuggestions for the --enable=/--disable=
   * argument.
   */
  internal val FEATURES = mapOf(
    "gems" to RubyTerminalBundle.message("ruby.options.features.argument.gems.description"),
    "error_highlight" to RubyTerminalBundle.message("ruby.options.features.argument.error.highlight.description"),
    "did_you_mean" to RubyTerminalBundle.message("ruby.options.features.argument.did.you.mean.description"),
    "rubyopt" to RubyTerminalBundle.message("ruby.options.features.argument.rubyopt.description"),
    "frozen-string-literal" to RubyTerminalBundle.message("ruby.options.features.argument.frozen.string.literal.description"),
  )

  private fun rubySpec(): ShellCommandSpec {
    return ShellCommandSpec("ruby") {
      // Adds the options produced by rubyDynamicOptions from the runtime context to the static
      // options declared below.
      dynamicOptions { rubyDynamicOptions(it) }

      option("-E", "--encoding") {
        description(RubyTerminalBundle.message("ruby.options.encoding.description"))
        argument {
          displayName(RubyTerminalBundle.message("ruby.options.encoding.argument.display.name"))
        }
      }

      option("--external-encoding", "--internal-encoding") {
        description(RubyTerminalBundle.message("ruby.options.external.internal.encoding.description"))
        // A separator of "=" means the value is written as --external-encoding=UTF-8 rather than
        // as a separate word.
        separator = "="
        argument {
          displayName(RubyTerminalBundle.message("ruby.options.external.internal.encoding.argument.display.name"))
        }
      }

      option("--backtrace-limit") {
        description(RubyTerminalBundle.message("ruby.options.backtrace.limit.description"))
        separator = "="
        argument {
          displayName(RubyTerminalBundle.message("ruby.options.backtrace.limit.argument.display.name"))
        }
      }

      option("-W") {
        description(RubyTerminalBundle.message("ruby.options.verbose.level.description"))
        // An empty separator means the level is attached directly to the flag, as in -W2.
        separator = ""
        argument {
          displayName(RubyTerminalBundle.message("ruby.options.verbose.level.argument.display.name"))
          suggestions(verboseLevelSuggestions())
        }
      }

      option("--dump") {
        description(RubyTerminalBundle.message("ruby.options.dump.description"))
        separator = "="
        argument {
          displayName(RubyTerminalBundle.message("ruby.options.dump.argument.display.name"))
          // Suggestions come from dumpSuggestions at completion time, not from a fixed list.
          suggestions(ShellRuntimeDataGenerator { dumpSuggestions(it) })
        }
      }

      option("--enable", "--disable") {
        description(RubyTerminalBundle.message("ruby.options.features.description"))
        separator = "="
        argument {
          displayName(RubyTerminalBundle.message("ruby.options.features.argument.display.name"))
          suggestions(ShellRuntimeDataGenerator { featureSuggestions(this, it) })
        }
      }

      // Five FEATURES entries yield five option entries here, each with an --enable- and a
      // --disable- name.
      for (feature in FEATURES) {
        option("--enable-${feature.key}", "--disable-${feature.key}") {
          description(RubyTerminalBundle.message("ruby.options.features.argument.description", feature.value))
        }
      }

      // The positional argument, such as the script to run, is completed with file paths.
      argument {
        suggestions(ShellDataGenerators.fileSuggestionsGenerator())
      }
    }
  }

  private fun bundlerSpec(): ShellCommandSpec {
    return ShellCommandSpec("bundle") {
      subcommands { bundlerSubcommands(it) }
    }
  }

  /**
   * Parses rake help lines with an optional "-x, " short flag, then one or more long flags. Each
   * long flag may carry an uppercase argument, optionally in brackets, after a space or "=", and
   * whitespace separates the flags from a one-line description. For "-f, --rakefile [FILENAME]
   * Use FILENAME", short is -f, long is --rakefile and arg is FILENAME. Because the long group
   * repeats, the named groups keep only the last repetition.
   */
  internal val RAKE_HELP_OPTIONS_PATTERN = """((?<short>-[a-zA-Z]), )?((?<long>--[^ ]+?)[ =](\[?(?<arg>[A-Z_]+)?]?)?)+\s+(?<description>[^\n]+)""".toPattern()

  private fun rakeSpec(): ShellCommandSpec {
    return ShellCommandSpec("rake") {
      // A new RakeOptions is created each time options are needed; it receives the provider, then
      // the builder receiver and the context.
      dynamicOptions { RakeOptions(this@RubyShellCommandSpecsProvider)(this, it) }
      subcommands { RakeSubcommands()(this, it) }
    }
  }

  private fun rbenvSpec(): ShellCommandSpec {
    return ShellCommandSpec("rbenv") {
      subcommands { RbenvSubcommands()(this, it) }
    }
  }

  /**
   * Parses irb help entries in which the argument is a lowercase word. The description may span
   * lines and ends lazily before the next line that starts with whitespace and a dash, or at the
   * end of input. For "-I path   Add path to $LOAD_PATH", short is -I, arg is path and the
   * description is the rest.
   */
  internal val IRB_HELP_OPTIONS_PATTERN = """((?<short>-[a-zA-Z\-]+)|(?<long>--[^ /]+?))(\s+(?<arg>[a-z\-]+))?\s+(?<description>[\s\S]+?(?=\n\s+-|\z))""".toPattern()

  private fun irbSpec(): ShellCommandSpec {
    return ShellCommandSpec("irb") {
      option("-E") {
        description(RubyTerminalBundle.message("irb.options.encoding.description"))
        argument {
          displayName(RubyTerminalBundle.message("irb.options.encoding.argument.display.name"))
        }
      }

      option("-W") {
        description(RubyTerminalBundle.message("irb.options.warning.level.description"))
        separator = ""
        argument {
          displayName(RubyTerminalBundle.message("irb.options.warning.level.argument.display.name"))
          // A fixed suggestion list is used here; the ruby spec's -W instead uses
          // verboseLevelSuggestions.
          suggestions("0", "1", "2")
        }
      }

      option("--prompt", "--prompt-mode") {
        description(RubyTerminalBundle.message("irb.options.prompt.description"))
        argument {
          displayName(RubyTerminalBundle.message("irb.options.prompt.argument.display.name"))
          suggestions("default", "classic", "simple", "inf-ruby", "xmp", "null")
        }
      }

      // Both names share one entry and take no argument.
      option("--sample-book-mode", "--simple-prompt") {
        description(RubyTerminalBundle.message("irb.options.simple.prompt.description"))
      }

      option("--back-trace-limit") {
        description(RubyTerminalBundle.message("irb.options.backtrace.limit.description"))
        separator = "="
        argument {
          // This display name is a literal rather than a bundle message.
          displayName("n")
        }
      }

      option("-v") {
        description(RubyTerminalBundle.message("irb.options.version.description"))
      }

      option("-h") {
        description(RubyTerminalBundle.message("irb.options.help.description"))
      }

      // Options from irbDynamicOptions are added alongside the static ones declared above in this
      // builder.
      dynamicOptions { irbDynamicOptions(this@RubyShellCommandSpecsProvider, it) }

      argument {
        suggestions(ShellDataGenerators.fileSuggestionsGenerator())
      }
    }
  }

  /**
   * Parses pry help lines. The description must begin with an uppercase letter or a backtick,
   * which is what separates it from the flag names. For "-e, --exec   Execute code", short is -e
   * and long is --exec. The long group is optional, but a short flag must still be followed by a
   * comma and a space.
   */
  internal val PRY_HELP_OPTIONS_PATTERN = """((?<short>-[a-zA-Z]), )?(?<long>--[^ ]+?)?\s+(?<description>[A-Z`].+)""".toPattern()

  private fun prySpec(): ShellCommandSpec {
    return ShellCommandSpec("pry") {
      dynamicOptions { PryOptions(this@RubyShellCommandSpecsProvider)(this, it) }

      argument {
        suggestions(ShellDataGenerators.fileSuggestionsGenerator())
      }
    }
  }

  /**
   * Parses rspec help entries in which the long flag is required. An argument may follow a space
   * or "[=", as in "--bisect[=verbose]", where arg becomes verbose and the optional "]" is
   * consumed. The description ends before the next line starting with whitespace and a dash, a "["
   * or "*", or the end of input.
   */
  internal val RSPEC_HELP_OPTIONS_PATTERN = """((?<short>-[a-zA-Z])(, ))?(?<long>--[^ ]+?)(?: |\[=)((?<arg>[A-Za-z_]+)]?)?[ \r\n]+(?<description>[\s\S]+?(?=\n\s+-|[\[*]|\z))""".toPattern()

  private fun rspecSpec(): ShellCommandSpec {
    return ShellCommandSpec("rspec") {
      option("-I") {
        description(RubyTerminalBundle.message("rspec.options.path.description"))
        argument {
          displayName("PATH")
          suggestions(ShellDataGenerators.fileSuggestionsGenerator())
        }
      }

      option("--order") {
        description(RubyTerminalBundle.message("rspec.options.order.description"))
        argument {
          displayName("TYPE")
          // A new RspecOrderSuggestions is invoked with the runtime context whenever the argument
          // needs completion.
          suggestions(ShellRuntimeDataGenerator { RspecOrderSuggestions()(it) })
        }
      }

      option("--bisect") {
        description(RubyTerminalBundle.message("rspec.options.bisect.description"))
        separator = "="
        argument {
          // No display name is set, and the only suggested value is verbose, written as
          // --bisect=verbose.
          suggestions("verbose")
        }
      }

      option("-f", "--format") {
        description(RubyTerminalBundle.message("rspec.options.format.description"))
        argument {
          displayName("FORMATTER")
          suggestions(rspecFormatSuggestions())
        }
      }

      option("--force-color", "--force-colour") {
        description(RubyTerminalBundle.message("rspec.options.force.color.description"))
      }

      option("--no-color", "--no-colour") {
        description(RubyTerminalBundle.message("rspec.options.no.color.description"))
      }

      option("-t", "--tag") {
        description(RubyTerminalBundle.message("rspec.options.tag.description"))
        argument {
          displayName("TAG[:VALUE]")
        }
      }

      option("-h", "--help") {
        description(RubyTerminalBundle.message("rspec.options.help.description"))
      }

      option("-P", "--pattern") {
        description(RubyTerminalBundle.message("rspec.options.pattern.description"))
        argument {
          displayName("PATTERN")
        }
      }

      // Options parsed at runtime by RspecOptions are added alongside the static options above.
      dynamicOptions { RspecOptions(this@RubyShellCommandSpecsProvider)(this, it) }

      argument {
        suggestions(ShellDataGenerators.fileSuggestionsGenerator())
      }
    }
  }

  private fun rbsSpec(): ShellCommandSpec {
    return ShellCommandSpec("rbs") {
      // Subcommands come from addRbsSubcommands, while the options below belong to the top-level
      // rbs command.
      subcommands { addRbsSubcommands(it) }

      option("-r") {
        description(RubyTerminalBundle.message("rbs.options.library.description"))
        argument {
          displayName("LIBRARY")
        }
      }

      option("-I") {
        description(RubyTerminalBundle.message("rbs.options.dir.description"))
        argument {
          displayName("DIR")
          // Only directories are suggested because the option expects a directory path.
          suggestions(ShellDataGenerators.fileSuggestionsGenerator(onlyDirectories = true))
        }
      }

      option("--no-stdlib") {
        description(RubyTerminalBundle.message("rbs.options.no.stdlib.description"))
      }

      option("--collection") {
        description(RubyTerminalBundle.message("rbs.options.collection.description"))
        argument {
          displayName("PATH")
          suggestions(ShellDataGenerators.fileSuggestionsGenerator())
        }
      }

      option("--no-collection") {
        description(RubyTerminalBundle.message("rbs.options.no.collection.description"))
      }

      option("--repo") {
        description(RubyTerminalBundle.message("rbs.options.repo.description"))
        argument {
          displayName("DIR")
          suggestions(ShellDataGenerators.fileSuggestionsGenerator(onlyDirectories = true))
        }
      }

      option("--log-level") {
        description(RubyTerminalBundle.message("rbs.options.log.level.description"))
        argument {
          displayName("LEVEL")
        }
      }

      option("--log-output") {
        description(RubyTerminalBundle.message("rbs.options.log.output.description"))
        argument {
          displayName("OUTPUT")
        }
      }
    }
  }
}
