/*
 * Starts a non-forced refresh of Rails generators when a non-default project opens. The
 * constructor throws ExtensionNotApplicableException in unit test mode, so the activity is not
 * registered there.
 */
package org.jetbrains.plugins.ruby.rails.workspace.sync

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.extensions.ExtensionNotApplicableException
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity

internal class RailsGeneratorsProjectActivity : ProjectActivity {

  init {
    if (ApplicationManager.getApplication().isUnitTestMode) {
      throw ExtensionNotApplicableException.create()
    }
  }

  override suspend fun execute(project: Project) {
    if (project.isDefault) return
    RailsGeneratorsManager.getInstance(project).refresh(false)
  }

}
