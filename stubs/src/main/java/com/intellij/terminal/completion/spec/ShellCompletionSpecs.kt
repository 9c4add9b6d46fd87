// Stand-in for the IDE terminal's command-completion DSL: only the members this program calls.
package com.intellij.terminal.completion.spec

/** A command's completion spec, as its builder kept it. */
interface ShellCommandSpec {
  val name: String
}

interface ShellCompletionSuggestion {
  val name: String
  val description: String?
}

/** What a shell command run for completion printed, and its exit code. */
class ShellCommandResult(val output: String, val exitCode: Int)

interface ShellRuntimeContext {
  val currentDirectory: String

  suspend fun runShellCommand(command: String): ShellCommandResult
}

fun interface ShellRuntimeDataGenerator<T> {
  suspend fun generate(context: ShellRuntimeContext): T
}
