// Stand-in for the remote-development platform: a project's protocol id (its name) and the project of a data context.
package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project

fun Project.getRdProjectId(): String = name

object RdConstants {
  /** The characters not allowed in user names: none is known here, so the pattern matches nothing. */
  val notAllowedNameCharactersRegex: Regex = Regex("(?!)")
}
