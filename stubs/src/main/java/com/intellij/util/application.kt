// Stand-in for the IDE platform: the Kotlin application accessors this program calls.
package com.intellij.util

import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager

@get:JvmName("application")
val application: Application
  get() = ApplicationManager.getApplication()

fun getApplication(): Application = ApplicationManager.getApplication()
