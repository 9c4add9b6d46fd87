/*
 * Builds the shared Puppet wizard form: project name, location and SDK rows, plus author and
 * module name fields, all backed by graph properties. Listeners added in init copy each property's
 * new value into PuppetWizardSettings. The two validators check those copied values, so they see
 * what the listeners last pushed. The panel is built once, on the first read of mainPanel, and its
 * validators are registered with the parent disposable at that point.
 */
package com.intellij.lang.puppet.rubyShared

import com.intellij.lang.puppet.PuppetBundle
import com.intellij.openapi.Disposable
import com.intellij.openapi.observable.properties.GraphProperty
import com.intellij.openapi.observable.properties.PropertyGraph
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.util.NlsContexts
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.columns
import com.intellij.ui.dsl.builder.panel
import org.jetbrains.plugins.ruby.gem.ui.addProjectNameLocationSdkRows
import org.jetbrains.plugins.ruby.gem.ui.withVisualPadding

class PuppetWizardCommonTab(propertyGraph: PropertyGraph,
                            private val myProjectName: GraphProperty<String>,
                            private val myProjectLocation: GraphProperty<String>,
                            private val myRubySdk: GraphProperty<Sdk?>,
                            private val myLocalSettings: PuppetWizardSettings,
                            private val isCreatingNewProject: Boolean,
                            private val myParentDisposable: Disposable) {

  private val myAuthorName: GraphProperty<String>
  private val myModuleName: GraphProperty<String>

  init {
    // Both name properties start empty and are created in the caller's graph. Their values are
    // kept here and in myLocalSettings.
    myAuthorName = propertyGraph.lazyProperty { "" }
    myModuleName = propertyGraph.lazyProperty { "" }

    // The listeners fire only on changes, so each settings field keeps its earlier value until the
    // matching property is edited.
    myProjectName.afterChange { myLocalSettings.projectName = it }
    myProjectLocation.afterChange { myLocalSettings.projectLocation = it }
    myRubySdk.afterChange { myLocalSettings.sdk = it }
    myAuthorName.afterChange { myLocalSettings.authorName = it }
    myModuleName.afterChange { myLocalSettings.moduleName = it }
  }


  private val myMainPanel: DialogPanel by lazy { createMainPanel() }

  private fun createMainPanel() = withVisualPadding(
    panel {
      // The helper returns a builder function, which is invoked with this panel as receiver to add
      // the name, location and SDK rows.
      myProjectName.addProjectNameLocationSdkRows(myProjectLocation, myRubySdk, false, isCreatingNewProject).invoke(this)
      row(PuppetBundle.message("puppet.project.dialog.username")) {
        textField()
          .bindText(myAuthorName)
          .columns(18)
          .validationOnApply { validateAuthorName()?.let { error(it) } }
      }
      row(PuppetBundle.message("puppet.project.dialog.module.name")) {
        textField()
          .bindText(myModuleName)
          .columns(18)
          .validationOnApply { validateModuleName()?.let { error(it) } }
      }
    }
  ).also { it.registerValidators(myParentDisposable) }

  val mainPanel: DialogPanel
    get() = myMainPanel

  @NlsContexts.DialogMessage
  private fun validateAuthorName(): String? {
    // matcher().matches() tests the whole author name against the pattern, not just a substring.
    if (!CreatePuppetModuleHelper.PUPPET_USER_NAME_PATTERN.matcher(myLocalSettings.authorName).matches()) {
      return PuppetBundle.message("puppet.project.dialog.error.username")
    }
    return null
  }

  @NlsContexts.DialogMessage
  private fun validateModuleName(): String? {
    if (!CreatePuppetModuleHelper.PUPPET_MODULE_NAME_PATTERN.matcher(myLocalSettings.moduleName).matches()) {
      return PuppetBundle.message("puppet.project.dialog.error.module.name")
    }
    return null
  }
}
