/*
 * At project startup, outside unit-test mode and only for non-default projects, this activity
 * requests the project's MyService, so that the platform creates the service.
 */
package org.jetbrains.plugins.ruby.rake.workspace.sync

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.service
import com.intellij.openapi.extensions.ExtensionNotApplicableException
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity

internal class RakeTasksWorkspaceModelSubscriber : ProjectActivity {
  init {
    // Throwing ExtensionNotApplicableException from the constructor makes the platform skip this
    // extension in unit-test mode, so execute never runs there.
    if (ApplicationManager.getApplication().isUnitTestMode) {
      throw ExtensionNotApplicableException.create()
    }
  }

  override suspend fun execute(project: Project) {
    if (project.isDefault) return

    project.service<MyService>()
  }
}
