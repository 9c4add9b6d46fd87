/*
 * Keeps the location, name and optional SDK shared across the wizard's steps. refreshProjectName
 * replaces a name that is already taken with a free "untitled" variant, searching the location
 * synchronously under a cancellable progress dialog.
 */
package org.jetbrains.plugins.ruby.wizard

import com.intellij.ide.impl.ProjectUtil
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.util.io.FileUtil
import java.io.File
import org.jetbrains.plugins.ruby.RBundle

class RubyWizardSharedSettings {

  var projectLocation: String = ProjectUtil.getBaseDir()
  var projectName: String = "untitled"
  var projectSdk: Sdk? = null

  fun refreshProjectName() {
    val projectFile = File(FileUtil.join(projectLocation, projectName))
    if (projectFile.exists()) {
      // The empty extension means the name that is found has no file suffix.
      val newProjectName = Runnable { projectName = FileUtil.findSequentNonexistentFile(File(projectLocation), "untitled", "").name }
      ProgressManager.getInstance().
          runProcessWithProgressSynchronously(newProjectName, RBundle.message("wizard.refresh.default.project.name"), true, null)
    }
  }
}
