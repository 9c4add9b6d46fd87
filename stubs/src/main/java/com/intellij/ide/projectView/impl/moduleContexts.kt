// Stand-in for the IDE platform: module contexts live in the project model, so an element has none here.
package com.intellij.ide.projectView.impl

import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project

fun moduleContext(project: Project, element: Any?): Module? = null

fun moduleContexts(project: Project, elements: Array<Any>): List<Module> = emptyList()
