/*
 * Builds terminal completion suggestions for a Ruby feature argument. It resolves the shell's
 * current directory to a virtual file and looks up the project's Ruby language level for it.
 * Version-gated names come first in the result, followed by the fixed FEATURES entries.
 */
package org.jetbrains.plugins.ruby.terminal

import com.intellij.openapi.vfs.VfsUtil
import com.intellij.terminal.completion.spec.ShellCompletionSuggestion
import com.intellij.terminal.completion.spec.ShellRuntimeContext
import java.nio.file.Path
import org.jetbrains.plugins.ruby.ruby.lang.psi.impl.RubyLanguageLevelPusher
import org.jetbrains.plugins.ruby.ruby.sdk.LanguageLevel
import org.jetbrains.plugins.terminal.block.completion.spec.ShellCompletionSuggestion
import org.jetbrains.plugins.terminal.block.completion.spec.project
import org.jetbrains.plugins.terminal.block.completion.spec.dsl.ShellArgumentContext

internal suspend fun RubyShellCommandSpecsProvider.featureSuggestions(argument: ShellArgumentContext, context: ShellRuntimeContext): List<ShellCompletionSuggestion> {
  // Passing false means no refresh is requested, so a directory unknown to the VFS can give null
  // here.
  val virtualFile = VfsUtil.findFile(Path.of(context.currentDirectory), false)
  val languageLevel = RubyLanguageLevelPusher.getLanguageLevelByFile(context.project, virtualFile)
  val suggestions = mutableListOf<ShellCompletionSuggestion>()
  // With no known language level, only the FEATURES entries are offered.
  if (languageLevel != null) {
    // Not less than 2.7 means 2.7 or newer; a 2.6 level skips yjit and mjit but still reaches
    // "jit" below.
    if (!languageLevel.isLessThan(LanguageLevel.RUBY27)) {
      suggestions.add(
        ShellCompletionSuggestion(name = "yjit", description = RubyTerminalBundle.message("ruby.options.features.argument.yjit.description"))
      )
      suggestions.add(
        ShellCompletionSuggestion(name = "mjit", description = RubyTerminalBundle.message("ruby.options.features.argument.mjit.description"))
      )
    }
    if (!languageLevel.isLessThan(LanguageLevel.RUBY26)) {
      // "jit" is added to the returned list with the other version-specific features.
      suggestions.add(ShellCompletionSuggestion(name = "jit"))
    }
  }
  // Each FEATURES entry is destructured into a name and a description pair.
  suggestions.addAll(FEATURES.map { (name, description) ->
    ShellCompletionSuggestion(name = name, description = description)
  })
  return suggestions
}
