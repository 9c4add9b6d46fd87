/*
 * Adapts the RubyMine wizard's shared settings to the Puppet form. A private PropertyGraph holds
 * name, location and SDK properties that take their first values from RubyWizardSharedSettings and
 * write each change back. These properties and the Puppet settings go to a PuppetWizardCommonTab
 * created for a new project. That tab's panel is both the shown component and the validation
 * source.
 */
package com.intellij.lang.puppet.rubyShared

import com.intellij.openapi.Disposable
import com.intellij.openapi.observable.properties.GraphProperty
import com.intellij.openapi.observable.properties.PropertyGraph
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.ValidationInfo
import org.jetbrains.plugins.ruby.wizard.RubyWizardSharedSettings
import javax.swing.JPanel

class PuppetWizardRubyMineTab(private val mySharedSettingsNew: RubyWizardSharedSettings,
                              localSettings: PuppetWizardSettings,
                              parentDisposable: Disposable) {

  private val myPropertyGraph = PropertyGraph()
  private val myProjectName: GraphProperty<String>
  private val myProjectLocation: GraphProperty<String>
  private val myProjectSdk: GraphProperty<Sdk?>

  init {
    myProjectName = myPropertyGraph.lazyProperty { mySharedSettingsNew.projectName }
    myProjectLocation = myPropertyGraph.lazyProperty { mySharedSettingsNew.projectLocation }
    myProjectSdk = myPropertyGraph.lazyProperty { mySharedSettingsNew.projectSdk }

    myProjectName.afterChange { mySharedSettingsNew.projectName = it }
    myProjectLocation.afterChange { mySharedSettingsNew.projectLocation = it }
    myProjectSdk.afterChange { mySharedSettingsNew.projectSdk = it }
  }

  /**
   * Declared after the init block so the three properties are assigned before they are passed in.
   */
  private val myGemWizardCommonTab = PuppetWizardCommonTab(myPropertyGraph, myProjectName, myProjectLocation, myProjectSdk, localSettings, true, parentDisposable)

  private val myMainPanel: DialogPanel by lazy { myGemWizardCommonTab.mainPanel }

  val mainPanel: JPanel
    get() = myMainPanel

  fun validate(): List<ValidationInfo> {
    // Builds the panel first if needed, then runs every registered validator. An empty list means
    // every check passed.
    return myMainPanel.validateAll()
  }
}
