/*
 * Checks that the data views settings page, found by class name among application configurables,
 * tracks the shared sort-order setting. reset copies the setting into the page, isModified
 * compares the two, and apply writes the page's value back.
 */
package com.intellij.database.settings

import com.intellij.ide.plugins.HostLoader
import com.intellij.openapi.options.BoundSearchableConfigurable
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class DatabaseSettingsDataViewsTest {
  @Test
  fun sortOrderRadioButtonsResetAndApplyTheSetting(@TempDir dir: Path) {
    val page = HostLoader(dir).load().getExtensions("com.intellij.applicationConfigurable")
      .first { it.javaClass.name == "com.intellij.database.settings.DatabaseSettingsDataViews" } as BoundSearchableConfigurable
    val settings = DatabaseSettings.getSettings()
    page.reset()
    assertFalse(page.isModified())
    settings.isSortAsc = false
    assertTrue(page.isModified())
    page.reset()
    assertFalse(page.isModified())
    settings.isSortAsc = true
    // apply writes the value the page took at its last reset, false, over the true set just
    // before.
    page.apply()
    assertFalse(settings.isSortAsc)
  }
}
