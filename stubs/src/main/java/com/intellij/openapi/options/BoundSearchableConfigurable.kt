// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.options

import com.intellij.openapi.ui.DialogPanel

/** A settings page whose panel's components are bound to settings. */
abstract class BoundSearchableConfigurable(val displayName: String, val helpTopic: String, val id: String) {
  private val panel: DialogPanel by lazy { createPanel() }

  abstract fun createPanel(): DialogPanel

  open fun apply() = panel.apply()

  open fun isModified(): Boolean = panel.isModified()

  open fun reset() = panel.reset()
}
