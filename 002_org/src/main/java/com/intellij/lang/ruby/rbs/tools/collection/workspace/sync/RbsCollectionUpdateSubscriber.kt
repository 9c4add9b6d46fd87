/*
 * Runs at startup for each non-default project outside unit tests. Its only job is to request the
 * RbsCollectionLibraryManager project service, whose creation subscribes it to RBS settings
 * changes.
 */
package com.intellij.lang.ruby.rbs.tools.collection.workspace.sync

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.service
import com.intellij.openapi.extensions.ExtensionNotApplicableException
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity

private class RbsCollectionUpdateSubscriber : ProjectActivity {
  init {
    // Throwing ExtensionNotApplicableException from the constructor keeps this activity from
    // running in unit test mode.
    if (ApplicationManager.getApplication().isUnitTestMode) {
      throw ExtensionNotApplicableException.create()
    }
  }

  override suspend fun execute(project: Project) {
    if (project.isDefault) return

    // instantiates RbsCollectionLibraryManager for the project, which subscribes to RBS settings changes
    project.service<RbsCollectionLibraryManager>()
  }
}
