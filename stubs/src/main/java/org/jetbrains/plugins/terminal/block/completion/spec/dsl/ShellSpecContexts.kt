// Stand-in for the IDE terminal's command-completion DSL: only the members this program calls.
package org.jetbrains.plugins.terminal.block.completion.spec.dsl

import com.intellij.terminal.completion.spec.ShellCommandSpec
import com.intellij.terminal.completion.spec.ShellCompletionSuggestion
import com.intellij.terminal.completion.spec.ShellRuntimeContext
import com.intellij.terminal.completion.spec.ShellRuntimeDataGenerator

/** Keeps the options added to it. */
open class ShellChildOptionsContext {
  val options: MutableList<ShellOptionContext> = mutableListOf()

  fun option(vararg names: String, content: ShellOptionContext.() -> Unit = {}) {
    options.add(ShellOptionContext(names.toList()).apply(content))
  }
}

/** A command or subcommand: keeps its names, description, options, arguments and the generators of its subcommands and options. */
class ShellCommandContext(val names: List<String>) : ShellChildOptionsContext(), ShellCommandSpec {
  override val name: String get() = names.first()
  var description: String? = null
  val arguments: MutableList<ShellArgumentContext> = mutableListOf()
  val subcommandGenerators: MutableList<suspend ShellChildCommandsContext.(ShellRuntimeContext) -> Unit> = mutableListOf()
  val dynamicOptionGenerators: MutableList<suspend ShellChildOptionsContext.(ShellRuntimeContext) -> Unit> = mutableListOf()

  fun description(text: String) {
    description = text
  }

  fun argument(content: ShellArgumentContext.() -> Unit = {}) {
    arguments.add(ShellArgumentContext().apply(content))
  }

  fun subcommands(content: suspend ShellChildCommandsContext.(ShellRuntimeContext) -> Unit) {
    subcommandGenerators.add(content)
  }

  fun dynamicOptions(content: suspend ShellChildOptionsContext.(ShellRuntimeContext) -> Unit) {
    dynamicOptionGenerators.add(content)
  }
}

/** Keeps the subcommands added to it. */
class ShellChildCommandsContext {
  val subcommands: MutableList<ShellCommandContext> = mutableListOf()

  fun subcommand(vararg names: String, content: ShellCommandContext.() -> Unit = {}) {
    subcommands.add(ShellCommandContext(names.toList()).apply(content))
  }
}

class ShellOptionContext(val names: List<String>) {
  var description: String? = null
  var separator: String? = null
  val arguments: MutableList<ShellArgumentContext> = mutableListOf()

  fun description(text: String) {
    description = text
  }

  fun argument(content: ShellArgumentContext.() -> Unit = {}) {
    arguments.add(ShellArgumentContext().apply(content))
  }
}

class ShellArgumentContext {
  var displayName: String? = null
  val suggestions: MutableList<String> = mutableListOf()
  val generators: MutableList<ShellRuntimeDataGenerator<List<ShellCompletionSuggestion>>> = mutableListOf()

  fun displayName(name: String) {
    displayName = name
  }

  fun suggestions(vararg names: String) {
    suggestions.addAll(names)
  }

  fun suggestions(suggestions: List<ShellCompletionSuggestion>) {
    generators.add(ShellRuntimeDataGenerator { suggestions })
  }

  fun suggestions(generator: ShellRuntimeDataGenerator<List<ShellCompletionSuggestion>>) {
    generators.add(generator)
  }
}
