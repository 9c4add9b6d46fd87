/*
 * Shell completion helpers for terminal command specs. buildOptionsFromPattern scans a command's
 * help output with a regex that has named groups and declares an option for each match.
 * addRakeTasks finds the module that contains the current directory and adds its cached rake tasks
 * as subcommands. If there is no file or module, no subcommands are added.
 */
package org.jetbrains.plugins.ruby.terminal

import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.text.StringUtil
import com.intellij.openapi.vfs.VfsUtil
import java.nio.file.Path
import java.util.regex.Pattern
import org.jetbrains.plugins.ruby.tasks.rake.RakeTaskModuleCache
import org.jetbrains.plugins.terminal.block.completion.spec.dsl.ShellChildCommandsContext
import org.jetbrains.plugins.terminal.block.completion.spec.dsl.ShellChildOptionsContext

/**
 * The pattern must define named groups short, long, arg and description, because matcher.group
 * throws for a missing group name.
 */
fun ShellChildOptionsContext.buildOptionsFromPattern(pattern: Pattern,
                                                     helpOutput: String,
                                                     withArguments: Boolean = true,
                                                     ignoredNames: Set<String> = setOf()) {
  val matcher = pattern.matcher(helpOutput)
  while (matcher.find()) {
    val shortName = matcher.group("short")
    val longName = matcher.group("long")
    // A match is dropped if either of its names is in ignoredNames.
    if (ignoredNames.contains(shortName) || ignoredNames.contains(longName)) continue
    val argName = if (withArguments) matcher.group("arg") else null
    // Whitespace is collapsed so that a description wrapped over several help lines reads as one
    // line.
    val description = matcher.group("description")?.let { StringUtil.collapseWhiteSpace(it) }
    // A "[no-]" long option expands into both its positive and its negated form
    val names = listOfNotNull(shortName,
                              longName?.replace("[no-]", ""),
                              longName?.replace("[no-]", "no-"))
      .distinct()
    // A match where both short and long are absent declares no option.
    if (names.isNotEmpty()) {
      option(*names.toTypedArray()) {
        if (!description.isNullOrEmpty()) {
          this.description(description)
        }
        if (!argName.isNullOrEmpty()) {
          argument {
            displayName(argName)
          }
        }
      }
    }
  }
}

fun ShellChildCommandsContext.addRakeTasks(project: Project, currentDirectory: String) {
  // With refresh set to false, only files the virtual file system already knows about are found.
  val vFile = VfsUtil.findFile(Path.of(currentDirectory), false)
  val module = vFile?.let { ModuleUtilCore.findModuleForFile(it, project) }
  val tasks = module?.let { RakeTaskModuleCache.getInstance(it).rakeTaskCmdsList } ?: listOf()
  for (task in tasks) {
    val command = task.fullCommand
    val description = task.description
    // Tasks with a null or empty command are skipped, and a missing description is simply left
    // off.
    if (!command.isNullOrEmpty()) {
      subcommand(command) {
        if (!description.isNullOrEmpty()) {
          this.description(description)
        }
      }
    }
  }
}
