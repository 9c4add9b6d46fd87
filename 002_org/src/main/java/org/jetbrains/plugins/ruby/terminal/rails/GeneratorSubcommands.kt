/*
 * Declares one completion subcommand for each generator name in the given cache, so the list
 * follows what the cache holds when the builder runs.
 */
package org.jetbrains.plugins.ruby.terminal.rails

import com.intellij.terminal.completion.spec.ShellRuntimeContext
import org.jetbrains.plugins.ruby.rails.actions.generators.GeneratorsModuleCache
import org.jetbrains.plugins.terminal.block.completion.spec.dsl.ShellChildCommandsContext

internal fun generatorSubcommands(generatorsCache: GeneratorsModuleCache): suspend ShellChildCommandsContext.(ShellRuntimeContext) -> Unit = {
  for (generator in generatorsCache.generators) {
    subcommand(generator)
  }
}
