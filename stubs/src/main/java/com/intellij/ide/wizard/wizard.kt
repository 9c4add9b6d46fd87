// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ide.wizard

import com.intellij.ide.util.projectWizard.WizardContext
import com.intellij.openapi.observable.properties.PropertyGraph
import com.intellij.openapi.project.Project
import com.intellij.ui.dsl.builder.Panel

interface NewProjectWizardStep {
  val context: WizardContext
  val propertyGraph: PropertyGraph

  fun setupUI(builder: Panel) {}

  fun setupProject(project: Project) {}
}

/** A step under a parent step: it shares the parent's context and property graph. */
abstract class AbstractNewProjectWizardStep(val parentStep: NewProjectWizardStep) : NewProjectWizardStep {
  override val context: WizardContext get() = parentStep.context
  override val propertyGraph: PropertyGraph get() = parentStep.propertyGraph
}

/** The project name and the directory of its content, from the wizard's base step. */
interface NewProjectWizardBaseData {
  val name: String
  val contentEntryPath: String

  companion object {
    /** The base step is the first step that holds the base data. */
    val NewProjectWizardStep.baseData: NewProjectWizardBaseData?
      get() = this as? NewProjectWizardBaseData ?: (this as? AbstractNewProjectWizardStep)?.parentStep?.baseData
  }
}

object UIWizardUtil {
  /** Setting up modules from a builder needs the host's project model: nothing is set up here. */
  @JvmStatic
  fun setupProjectFromBuilder(step: NewProjectWizardStep, project: Project, builder: Any) {
  }
}
