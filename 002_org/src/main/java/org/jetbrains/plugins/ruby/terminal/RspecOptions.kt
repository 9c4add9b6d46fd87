/*
 * Produces rspec's completion options by parsing the output of rspec's help command with the
 * provider's rspec pattern.
 */
package org.jetbrains.plugins.ruby.terminal

import com.intellij.terminal.completion.spec.ShellRuntimeContext
import org.jetbrains.plugins.terminal.block.completion.spec.dsl.ShellChildOptionsContext

internal class RspecOptions(private val provider: RubyShellCommandSpecsProvider) {
  suspend operator fun invoke(dynamicOptions: ShellChildOptionsContext, context: ShellRuntimeContext) {
    // On a zero exit code, the parse also receives a fixed set of flag names with short and long
    // spellings listed together, so editing that set changes which flags the builder treats that
    // way.
    context.runShellCommand("rspec --help").takeIf { it.exitCode == 0 }?.let { rspecHelp ->
      dynamicOptions.buildOptionsFromPattern(
        provider.RSPEC_HELP_OPTIONS_PATTERN,
        rspecHelp.output,
        false,
        setOf("-I", "--order", "--bisect", "-f", "--format", "--force-color", "--force-colour",
              "--no-color", "--no-colour", "-t", "--tag", "-h", "--help", "-P", "--pattern"))
    }
  }
}
