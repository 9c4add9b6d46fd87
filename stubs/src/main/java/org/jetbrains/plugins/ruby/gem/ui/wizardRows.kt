// Stand-in for the Ruby plug-in's wizard UI helpers: only the members this program calls.
package org.jetbrains.plugins.ruby.gem.ui

import com.intellij.openapi.observable.properties.GraphProperty
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.bindText

/** Rows for the project name and location; choosing an SDK needs the host's SDK table, so no SDK row here. */
fun GraphProperty<String>.addProjectNameLocationSdkRows(location: GraphProperty<String>, sdk: GraphProperty<Sdk?>,
                                                          showSdk: Boolean, isCreatingNewProject: Boolean): Panel.() -> Unit = {
  row { textField().bindText(this@addProjectNameLocationSdkRows) }
  row { textField().bindText(location) }
}

fun withVisualPadding(panel: DialogPanel): DialogPanel = panel

/** The SDKs to choose from: the Ruby SDKs the SDK table holds. */
fun getRubySdksSupplier(): () -> List<Sdk> = { org.jetbrains.plugins.ruby.ruby.sdk.RubySdkUtil.getAllRubySdks() }

/** SDKs are detected by the host's SDK refreshers; nothing is refreshed here. */
fun refreshSdkIfNeeded(context: com.intellij.ide.util.projectWizard.WizardContext) {
}
