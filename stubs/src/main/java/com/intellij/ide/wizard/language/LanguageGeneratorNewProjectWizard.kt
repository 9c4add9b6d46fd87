// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ide.wizard.language

import com.intellij.ide.wizard.NewProjectWizardStep
import javax.swing.Icon

interface LanguageGeneratorNewProjectWizard {
  val name: String
  val icon: Icon
  val ordinal: Int

  fun createStep(parent: NewProjectWizardStep): NewProjectWizardStep
}
