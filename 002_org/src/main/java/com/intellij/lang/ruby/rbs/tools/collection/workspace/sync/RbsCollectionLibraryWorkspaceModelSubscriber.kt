package com.intellij.lang.ruby.rbs.tools.collection.workspace.sync

import com.intellij.lang.ruby.rbs.ruby.workspace.sync.MyService
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.service
import com.intellij.openapi.extensions.ExtensionNotApplicableException
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity

@Suppress("detekt:kotlin:S6310")
internal class RbsCollectionLibraryWorkspaceModelSubscriber : ProjectActivity {
  init {
    // Not registered in unit test mode.
    if (ApplicationManager.getApplication().isUnitTestMode) {
      throw ExtensionNotApplicableException.create()
    }
  }

  override suspend fun execute(project: Project) {
    if (project.isDefault) return

    // Only requests the service so it is created at project open; the result is discarded.
    project.service<MyService>()
  }
}
