// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.ui

import javax.swing.JPanel

/** The panel a Kotlin UI DSL builder makes; it keeps the bindings of its components to settings. */
class DialogPanel : JPanel() {
  val bindings: MutableList<Binding> = mutableListOf()

  /** Writes a component's value to its setting, reads it back, and tells whether they differ. */
  class Binding(val apply: () -> Unit, val reset: () -> Unit, val isModified: () -> Boolean)

  fun apply() = bindings.forEach { it.apply() }

  fun reset() = bindings.forEach { it.reset() }

  fun isModified(): Boolean = bindings.any { it.isModified() }

  /** The checks made on apply, each giving a problem or null. */
  val validators: MutableList<() -> ValidationInfo?> = mutableListOf()

  fun registerValidators(parentDisposable: com.intellij.openapi.Disposable) {
  }

  fun validateAll(): List<ValidationInfo> = validators.mapNotNull { it() }
}
