/*
 * Declares the completion tree for the rbs command's subcommands inside a parent spec builder:
 * each subcommand call adds a child command, and its block attaches a localized description,
 * options and positional arguments. Descriptions are looked up from RubyTerminalBundle by key, so
 * every key used here must exist in that bundle. The function is a suspending extension that needs
 * a ShellChildCommandsContext receiver in scope, and subcommands are added in the order they are
 * declared.
 */
package org.jetbrains.plugins.ruby.terminal

import com.intellij.terminal.completion.spec.ShellRuntimeContext
import org.jetbrains.plugins.terminal.block.completion.spec.ShellDataGenerators
import org.jetbrains.plugins.terminal.block.completion.spec.dsl.ShellChildCommandsContext

internal suspend fun ShellChildCommandsContext.addRbsSubcommands(runtimeContext: ShellRuntimeContext) {

  subcommand("ast") {
    description(RubyTerminalBundle.message("rbs.subcommands.ast.description"))
  }

  subcommand("annotate") {
    description(RubyTerminalBundle.message("rbs.subcommands.annotate.description"))
    // The enabling and negated spellings go to one option declaration, so they share one
    // description; the other --x/--no-x pairs below follow the same pattern.
    option("--system", "--no-system") {
      description(RubyTerminalBundle.message("rbs.subcommands.annotate.options.system.description"))
    }
    option("--gems", "--no-gems") {
      description(RubyTerminalBundle.message("rbs.subcommands.annotate.options.gems.description"))
    }
    option("--site", "--no-site") {
      description(RubyTerminalBundle.message("rbs.subcommands.annotate.options.site.description"))
    }
    option("--home", "--no-home") {
      description(RubyTerminalBundle.message("rbs.subcommands.annotate.options.home.description"))
    }
    // The short and long names are given together, and the nested argument block makes this option
    // take a value, with file-system path suggestions from the shared generator rather than a
    // fixed list.
    option("-d", "--dir") {
      description(RubyTerminalBundle.message("rbs.subcommands.annotate.options.dir.description"))
      argument {
        displayName("DIRNAME")
        suggestions(ShellDataGenerators.fileSuggestionsGenerator(true))
      }
    }
    option("--arglists", "--no-arglists") {
      description(RubyTerminalBundle.message("rbs.subcommands.annotate.options.arglists.description"))
    }
    option("--filename", "--no-filename") {
      description(RubyTerminalBundle.message("rbs.subcommands.annotate.options.filename.description"))
    }
  }

  subcommand("list") {
    description(RubyTerminalBundle.message("rbs.subcommands.list.description"))
    // These three flags take no value, so completion offers only their names and descriptions.
    option("--class") {
      description(RubyTerminalBundle.message("rbs.subcommands.list.options.class.description"))
    }
    option("--module") {
      description(RubyTerminalBundle.message("rbs.subcommands.list.options.module.description"))
    }
    option("--interface") {
      description(RubyTerminalBundle.message("rbs.subcommands.list.options.interface.description"))
    }
  }

  subcommand("ancestors") {
    description(RubyTerminalBundle.message("rbs.subcommands.ancestors.description"))
    option("--instance") {
      description(RubyTerminalBundle.message("rbs.subcommands.ancestors.options.instance.description"))
    }
    option("--singleton") {
      description(RubyTerminalBundle.message("rbs.subcommands.ancestors.options.singleton.description"))
    }
    // This argument is declared at subcommand level rather than inside an option, so TYPENAME is
    // positional; with no suggestions set, completion shows only the display name as a hint.
    argument {
      displayName("TYPENAME")
    }
  }

  subcommand("methods") {
    description(RubyTerminalBundle.message("rbs.subcommands.methods.description"))
    option("--instance") {
      description(RubyTerminalBundle.message("rbs.subcommands.methods.options.instance.description"))
    }
    option("--singleton") {
      description(RubyTerminalBundle.message("rbs.subcommands.methods.options.singleton.description"))
    }
    option("--inherit", "--no-inherit") {
      description(RubyTerminalBundle.message("rbs.subcommands.methods.options.inherit.description"))
    }
    argument {
      displayName("TYPENAME")
    }
  }

  subcommand("method") {
    description(RubyTerminalBundle.message("rbs.subcommands.method.description"))
    option("--instance") {
      description(RubyTerminalBundle.message("rbs.subcommands.method.options.instance.description"))
    }
    option("--singleton") {
      description(RubyTerminalBundle.message("rbs.subcommands.method.options.singleton.description"))
    }
    // Positional arguments are declared in sequence, so TYPENAME is expected before METHODNAME.
    argument {
      displayName("TYPENAME")
    }
    argument {
      displayName("METHODNAME")
    }
  }

  subcommand("validate") {
    description(RubyTerminalBundle.message("rbs.subcommands.validate.description"))
    // This option is declared without a block, so --silent contributes only its name and has no
    // description.
    option("--silent")
  }

  subcommand("constant") {
    description(RubyTerminalBundle.message("rbs.subcommands.constant.description"))
    // --context takes one free-text value, and no suggestion source is attached to it.
    option("--context") {
      description(RubyTerminalBundle.message("rbs.subcommands.constant.options.context.description"))
      argument {
        displayName("CONTEXT")
      }
    }
  }

  subcommand("paths") {
    description(RubyTerminalBundle.message("rbs.subcommands.paths.description"))
  }

  subcommand("prototype") {
    description(RubyTerminalBundle.message("rbs.subcommands.prototype.description"))
  }

  subcommand("vendor") {
    description(RubyTerminalBundle.message("rbs.subcommands.vendor.description"))
    option("--clean", "--no-clean") {
      description(RubyTerminalBundle.message("rbs.subcommands.vendor.options.clean.description"))
    }
    // The DIR value gets the same file-system suggestions as annotate's --dir.
    option("--vendor-dir") {
      description(RubyTerminalBundle.message("rbs.subcommands.vendor.options.vendor.dir.description"))
      argument {
        displayName("DIR")
        suggestions(ShellDataGenerators.fileSuggestionsGenerator(true))
      }
    }
  }

  subcommand("parse") {
    description(RubyTerminalBundle.message("rbs.subcommands.parse.description"))
  }

  // Only options are declared for test, and each of its four options takes one value that has a
  // display name but no suggestions.
  subcommand("test") {
    option("--target") {
      description(RubyTerminalBundle.message("rbs.subcommands.test.options.target.description"))
      argument {
        displayName("TARGET")
      }
    }
    option("--sample-size") {
      description(RubyTerminalBundle.message("rbs.subcommands.test.options.sample.size.description"))
      argument {
        displayName("SAMPLESIZE")
      }
    }
    option("--unchecked-class") {
      description(RubyTerminalBundle.message("rbs.subcommands.test.options.unchecked.class.description"))
      argument {
        displayName("UNCHECKEDCLASS")
      }
    }
    option("--double-suite") {
      description(RubyTerminalBundle.message("rbs.subcommands.test.options.double.suite.description"))
      argument {
        displayName("DOUBLESUITE")
      }
    }
  }

  subcommand("collection") {
    description(RubyTerminalBundle.message("rbs.subcommands.collection.description"))
  }

  // version and help are bare entries: only their names are offered, with no description, options
  // or arguments.
  subcommand("version")
  subcommand("help")
}
