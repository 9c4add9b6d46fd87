/*
 * Runs a non-forced Rake task refresh after a project opens, skipping default projects; unit-test
 * mode refuses the activity.
 */
package org.jetbrains.plugins.ruby.rake.workspace.sync

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.extensions.ExtensionNotApplicableException
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity

internal class RakeTasksProjectActivity : ProjectActivity {

  init {
    // Throwing from the constructor makes the platform skip this activity entirely.
    if (ApplicationManager.getApplication().isUnitTestMode) {
      throw ExtensionNotApplicableException.create()
    }
  }

  override suspend fun execute(project: Project) {
    if (project.isDefault) {
      return
    }

    val manager = RakeTasksManager.getInstance(project)
    manager.refresh(false)
  }
}
