/*
 * Runs as a startup activity, handing off to the manager's refresh. That call only launches the
 * work, so opening the project does not wait for the library sync.
 */
package com.intellij.lang.ruby.rbs.tools.collection.workspace.sync

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.extensions.ExtensionNotApplicableException
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity

/**
 * Refreshes the RBS collection library entities when a project is opened.
 */
internal class RbsCollectionLibraryProjectActivity : ProjectActivity {
  /**
   * Throwing this from init makes the platform skip the activity in unit test mode.
   */
  init {
    if (ApplicationManager.getApplication().isUnitTestMode) {
      throw ExtensionNotApplicableException.create()
    }
  }

  override suspend fun execute(project: Project) {
    // The default project is a template, so no refresh runs for it.
    if (project.isDefault) return

    RbsCollectionLibraryManager.getInstance(project).refresh()
  }
}
