package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.progress.blockingContext

internal suspend fun startExitOnBlockingContext() {
  blockingContext {
    // Exit without forcing, with the exit already confirmed, and without restarting.
    ApplicationManager.getApplication().exit(false, true, false)
  }
}
