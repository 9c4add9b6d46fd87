// Stand-in for the IDE terminal's command-completion DSL: only the members this program calls.
package org.jetbrains.plugins.terminal.block.completion.spec

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.UserDataHolder
import com.intellij.terminal.completion.spec.ShellCompletionSuggestion
import com.intellij.terminal.completion.spec.ShellRuntimeContext
import org.jetbrains.plugins.terminal.block.completion.spec.dsl.ShellCommandContext
import com.intellij.terminal.completion.spec.ShellCommandSpec as ShellCommandSpecType
import com.intellij.terminal.completion.spec.ShellRuntimeDataGenerator as ShellRuntimeDataGeneratorType

/** Builds a command spec: the context keeps what the content adds, and is the spec. */
fun ShellCommandSpec(name: String, content: ShellCommandContext.() -> Unit): ShellCommandSpecType =
  ShellCommandContext(listOf(name)).apply(content)

fun ShellCompletionSuggestion(name: String, description: String? = null): ShellCompletionSuggestion =
  object : ShellCompletionSuggestion {
    override val name = name
    override val description = description
  }

fun <T> ShellRuntimeDataGenerator(generate: suspend (ShellRuntimeContext) -> T): ShellRuntimeDataGeneratorType<T> =
  ShellRuntimeDataGeneratorType { generate(it) }

enum class ShellCommandSpecConflictStrategy { OVERRIDE }

class ShellCommandSpecInfo private constructor(val spec: ShellCommandSpecType, val conflictStrategy: ShellCommandSpecConflictStrategy) {
  companion object {
    @JvmStatic
    fun create(spec: ShellCommandSpecType, conflictStrategy: ShellCommandSpecConflictStrategy): ShellCommandSpecInfo =
      ShellCommandSpecInfo(spec, conflictStrategy)
  }
}

interface ShellCommandSpecsProvider {
  fun getCommandSpecs(): List<ShellCommandSpecInfo>
}

object ShellDataGenerators {
  /** Lists the files (or only the directories) of the current directory. */
  fun fileSuggestionsGenerator(onlyDirectories: Boolean = false): ShellRuntimeDataGeneratorType<List<ShellCompletionSuggestion>> =
    ShellRuntimeDataGeneratorType { context ->
      (java.io.File(context.currentDirectory).listFiles() ?: emptyArray())
        .filter { !onlyDirectories || it.isDirectory }
        .map { ShellCompletionSuggestion(it.name) }
    }
}

/** The key under which a runtime context that is a user-data holder keeps its project. */
val PROJECT_KEY: Key<Project> = Key.create("shell.runtime.project")

val ShellRuntimeContext.project: Project
  get() = (this as UserDataHolder).getUserData(PROJECT_KEY)!!
