/*
 * Adds Ruby command-line options to a child-options spec, based on the Ruby language level
 * resolved from the terminal's current directory.
 */
package org.jetbrains.plugins.ruby.terminal

import com.intellij.openapi.vfs.VfsUtil
import com.intellij.terminal.completion.spec.ShellRuntimeContext
import java.nio.file.Path
import org.jetbrains.plugins.ruby.ruby.lang.psi.impl.RubyLanguageLevelPusher
import org.jetbrains.plugins.ruby.ruby.sdk.LanguageLevel
import org.jetbrains.plugins.terminal.block.completion.spec.project
import org.jetbrains.plugins.terminal.block.completion.spec.dsl.ShellChildOptionsContext

internal fun ShellChildOptionsContext.rubyDynamicOptions(context: ShellRuntimeContext) {
  val virtualFile = VfsUtil.findFile(Path.of(context.currentDirectory), false)
  // When no language level is found, the function returns before declaring anything, so no options
  // are added.
  val languageLevel = RubyLanguageLevelPusher.getLanguageLevelByFile(context.project, virtualFile) ?: return
  // This block and the RUBY26 block below are checked separately, so one call can add options from
  // both. A level that passes neither check adds nothing.
  if (!languageLevel.isLessThan(LanguageLevel.RUBY27)) {
    option("--jit", "--yjit") {
      description(RubyTerminalBundle.message("ruby.options.jit.description"))
    }
    option("--mjit") {
      description(RubyTerminalBundle.message("ruby.options.mjit.description"))
    }
    option("--enable-yjit", "--disable-yjit")
    option("--enable-mjit", "--disable-mjit")
  }
  if (!languageLevel.isLessThan(LanguageLevel.RUBY26)) {
    option("--jit") {
      description(RubyTerminalBundle.message("ruby.options.jit.description"))
    }
    option("--enable-jit", "--disable-jit")
  }
}
