/*
 * Checks the wizard tab's validation against the settings object passed to it. With empty fields,
 * both the author and the module name errors come back; valid values clear them.
 */
package com.intellij.lang.puppet.rubyShared

import com.intellij.openapi.util.Disposer
import org.jetbrains.plugins.ruby.wizard.RubyWizardSharedSettings
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class PuppetWizardRubyMineTabTest {
  @Test
  fun authorAndModuleNamesMustWhollyMatchTheirPatterns() {
    val settings = PuppetWizardSettings()
    val tab = PuppetWizardRubyMineTab(RubyWizardSharedSettings(), settings, Disposer.newDisposable())
    assertEquals(listOf("puppet.project.dialog.error.username", "puppet.project.dialog.error.module.name"), tab.validate().map { it.message })
    settings.authorName = "jdoe"
    settings.moduleName = "web_server"
    assertEquals(emptyList<String>(), tab.validate().map { it.message })
    // A trailing hyphen part fails although the name starts validly, so the pattern must match the
    // whole module name.
    settings.moduleName = "web_server-2"
    assertEquals(listOf("puppet.project.dialog.error.module.name"), tab.validate().map { it.message })
  }
}
