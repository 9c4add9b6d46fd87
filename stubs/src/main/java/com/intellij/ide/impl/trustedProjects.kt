// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ide.impl

import com.intellij.openapi.project.Project

fun Project.isTrusted(): Boolean = TrustedProjects.isTrusted(this)
