/*
 * Provides terminal completion for the `rails` command: a spec whose subcommands are filled by
 * addRailsCommandSpecs, with help and version options. The spec is returned with the OVERRIDE
 * conflict strategy. Helpers turn help text into options by running one of two regex patterns over
 * it, one per help layout. A runtime generator lists environment names from the Rails app found at
 * the terminal's current directory, and returns an empty list when no file or app is found there.
 */
package org.jetbrains.plugins.ruby.terminal.rails

import com.intellij.openapi.vfs.VfsUtil
import com.intellij.terminal.completion.spec.ShellCompletionSuggestion
import com.intellij.terminal.completion.spec.ShellRuntimeDataGenerator
import java.nio.file.Path
import java.util.regex.Pattern
import org.jetbrains.plugins.ruby.rails.model.RailsApp
import org.jetbrains.plugins.ruby.terminal.RubyTerminalBundle
import org.jetbrains.plugins.terminal.block.completion.spec.ShellCommandSpec
import org.jetbrains.plugins.terminal.block.completion.spec.ShellCommandSpecConflictStrategy
import org.jetbrains.plugins.terminal.block.completion.spec.ShellCommandSpecInfo
import org.jetbrains.plugins.terminal.block.completion.spec.ShellCommandSpecsProvider
import org.jetbrains.plugins.terminal.block.completion.spec.ShellCompletionSuggestion
import org.jetbrains.plugins.terminal.block.completion.spec.ShellRuntimeDataGenerator
import org.jetbrains.plugins.terminal.block.completion.spec.dsl.ShellChildOptionsContext
import org.jetbrains.plugins.terminal.block.completion.spec.project

internal class RailsShellCommandSpecsProvider : ShellCommandSpecsProvider {
  override fun getCommandSpecs(): List<ShellCommandSpecInfo> {
    val spec = ShellCommandSpec("rails") {
      subcommands { addRailsCommandSpecs(this, it) }
      option("-h", "--help") {
        description(RubyTerminalBundle.message("rails.options.help.description"))
      }
      option("-v", "--version") {
        description(RubyTerminalBundle.message("rails.options.version.description"))
      }
    }

    return listOf(
      ShellCommandSpecInfo.create(spec, ShellCommandSpecConflictStrategy.OVERRIDE),
    )
  }

  /**
   * Each regex match becomes one option. Its names are the short group plus every group from index
   * 2 that starts with "--" and ends in a letter or digit, and a group starting with an uppercase
   * letter becomes the argument name. For example, with newOptionsHelpPattern the line "  -d,
   * [--database=DATABASE]  # Preconfigure" yields names -d and --database, argument DATABASE and
   * separator "=".
   */
  fun buildRailsNewOptionsFromHelpOutput(
    options: ShellChildOptionsContext,
    pattern: Pattern,
    helpOutput: String,
  ) {
    val matcher = pattern.matcher(helpOutput)

    while (matcher.find()) {
      val names = mutableListOf(matcher.group("short"))
      var argumentName: String? = null
      // groups after the short name hold the long names and the argument placeholders
      for (i in 2..<matcher.groupCount()) {
        val element = matcher.group(i)
        if (element != null) {
          when {
            element.startsWith("--") && element.last().isLetterOrDigit() -> names.add(element)
            element[0].isUpperCase() -> argumentName = element
          }
        }
      }
      val description = matcher.group("description")

      // The short group is null when a match has no short form, so it is dropped here.
      options.option(*names.filterNotNull().toTypedArray()) {
        if (description.isNullOrEmpty()) return@option
        description(description)
        // Only options whose help shows an uppercase placeholder get an argument.
        if (argumentName.isNullOrEmpty()) return@option

        // rails new has arguments with optional values,
        // -> case 1: --skip-git
        // -> case 2: --asset-pipeline=webpack

        separator = "="
        argument {
          displayName(argumentName)
        }
      }
    }
  }

  /**
   * The long name ends at a space or "=", and the description may start after a line break.
   */
  internal val testOptionsHelpPattern: Pattern = Pattern.compile("((?<short>-[a-zA-Z]), )?(?<long>--[^ ]+?)[ =](?<arg>[A-Z_]+)?[ \\r\\n]+(?<description>[^\\n]+)")

  /**
   * Matches several bracketed long names separated by commas, each with an optional "=VALUE",
   * followed by "# description" on the same line.
   */
  internal val newOptionsHelpPattern: Pattern = Pattern.compile("\\s*((?<short>-[a-zA-Z]), *)?(\\[?(--[^ =\\]]+)(=([A-Z_]+))?]?, )*\\[?(--[^ =\\]]+)(=([A-Z_]+))?]?\\s+# (?<description>[^\n]+)")

  /**
   * Suggests the environments named by the files in `config/environments`.
   */
  fun environmentSuggestionsGenerator(): ShellRuntimeDataGenerator<List<ShellCompletionSuggestion>> {
    return ShellRuntimeDataGenerator { context ->
      val currentDirectoryVFile = VfsUtil.findFile(Path.of(context.currentDirectory), false) ?: return@ShellRuntimeDataGenerator emptyList()

      val railsApp = RailsApp.fromFile(context.project, currentDirectoryVFile) ?: return@ShellRuntimeDataGenerator emptyList()

      // Each child of every matched directory becomes a suggestion without its extension, so
      // "production.rb" gives "production".
      railsApp.paths?.findFiles("config/environments")?.asSequence()
        ?.flatMap { it.children.asList() }
        ?.map { vfile -> ShellCompletionSuggestion(vfile.nameWithoutExtension) }
        ?.toList() ?: emptyList()
    }
  }
}
