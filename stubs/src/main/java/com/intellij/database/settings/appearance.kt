// Stand-in for the database host: only the members this program calls.
package com.intellij.database.settings

import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.Panel

/** The data grid's appearance settings. */
open class DataGridAppearanceSettings {
  companion object {
    private val settings = DataGridAppearanceSettings()

    @JvmStatic
    fun getSettings(): DataGridAppearanceSettings = settings
  }
}

object DataGridAppearanceSettingsImpl {
  /** Tells listeners the settings changed; none listen here. */
  @JvmStatic
  fun fireSettingsChanged() {}
}

/** The custom font panel of the appearance settings. */
interface CustomFontOptionsPanel {
  fun apply(useCustomFont: Boolean)
  fun isModified(useCustomFont: Boolean): Boolean
  fun reset()
}

class AppearanceComponents(val useCustomFontCell: Cell<JBCheckBox>?, val customFontOptionsPanel: CustomFontOptionsPanel?)

/** The appearance controls, built into the panel; the host's appearance page is not here, so there are none. */
fun Panel.produceAppearanceSettings(settings: DataGridAppearanceSettings, isResetting: () -> Boolean): AppearanceComponents =
  AppearanceComponents(null, null)
