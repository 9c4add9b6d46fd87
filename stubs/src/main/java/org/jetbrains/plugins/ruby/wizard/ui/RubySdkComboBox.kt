// Stand-in for the Ruby plug-in's wizard UI helpers: only the members this program calls.
package org.jetbrains.plugins.ruby.wizard.ui

import com.intellij.openapi.observable.properties.GraphProperty
import com.intellij.openapi.projectRoots.Sdk
import javax.swing.JComboBox

/** Lists the SDKs the supplier gives and keeps the chosen one in the property. */
class RubySdkComboBox(sdks: () -> List<Sdk>, property: GraphProperty<Sdk?>, showAddSdk: Boolean) : JComboBox<Sdk?>() {
  init {
    sdks().forEach { addItem(it) }
    selectedItem = property.get()
    addActionListener { property.set(selectedItem as Sdk?) }
  }
}
