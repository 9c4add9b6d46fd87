// Stand-in for the remote-development platform: a project's protocol id (its name), the project with an id, and the project of a data context.
package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project

fun Project.getRdProjectId(): String = name

/** The host's project when the id is its protocol id. */
fun String.toProject(): Project? = com.intellij.ide.plugins.HostLoader.current()?.project?.takeIf { it.getRdProjectId() == this }

object RdConstants {
  /** The characters not allowed in user names: none is known here, so the pattern matches nothing. */
  val notAllowedNameCharactersRegex: Regex = Regex("(?!)")
}
