// Stand-in for the Ruby plug-in's wizard UI helpers: only the members this program calls.
package org.jetbrains.plugins.ruby.rails.facet.ui.wizard.ui

import com.intellij.openapi.Disposable
import com.intellij.openapi.observable.properties.GraphProperty
import com.intellij.openapi.observable.properties.PropertyGraph
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.dsl.builder.panel
import org.jetbrains.plugins.ruby.gem.ui.addProjectNameLocationSdkRows
import org.jetbrains.plugins.ruby.rails.facet.ui.wizard.RailsWizardSettings

/** The Rails wizard's form: the project name, location and SDK rows. */
class RailsWizardCommonTab(propertyGraph: PropertyGraph, projectName: GraphProperty<String>, projectLocation: GraphProperty<String>,
                           projectSdk: GraphProperty<Sdk?>, settings: RailsWizardSettings,
                           projectType: RailsWizardSettings.RailsProjectTypes, isCreatingNewProject: Boolean,
                           parentDisposable: Disposable) {
  val mainPanel: DialogPanel = panel(projectName.addProjectNameLocationSdkRows(projectLocation, projectSdk, true, isCreatingNewProject))
}
