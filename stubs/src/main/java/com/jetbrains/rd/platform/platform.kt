// Stand-in for the remote-development platform: a project's protocol id (its name) and the project of a data context.
package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project

fun Project.getRdProjectId(): String = name
