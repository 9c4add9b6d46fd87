/*
 * Runs as a project startup activity and asks the status bar to refresh two thin client widgets:
 * the write locks indicator and the status widget. It runs on the event dispatch thread with any
 * modality, so it still proceeds while a modal dialog is open.
 */
package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.openapi.wm.WindowManager
import com.intellij.openapi.wm.impl.status.widget.StatusBarWidgetsManager
import com.jetbrains.thinclient.statusBar.ThinClientStatusBarWidgetFactory
import com.jetbrains.thinclient.internal.ThinClientWriteLocksIndicatorFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateWidgetsProjectActivity : ProjectActivity {
  override suspend fun execute(project: Project) {
    withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      // Without a status bar for this project there is nothing to update, so the block exits
      // early.
      WindowManager.getInstance().getStatusBar(project) ?: return@withContext

      val manager = project.service<StatusBarWidgetsManager>()
      manager.updateWidget(ThinClientWriteLocksIndicatorFactory::class.java)
      manager.updateWidget(ThinClientStatusBarWidgetFactory::class.java)
    }
  }
}
