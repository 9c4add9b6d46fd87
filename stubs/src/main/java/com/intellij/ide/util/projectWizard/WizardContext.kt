// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ide.util.projectWizard

import com.intellij.openapi.projectRoots.Sdk

/** What the new-project wizard collects; it keeps what is set on it. */
open class WizardContext(val isCreatingNewProject: Boolean = true) {
  var projectName: String? = null
  var projectFileDirectory: String = System.getProperty("user.home")
  var projectJdk: Sdk? = null
}
