/*
 * Builds the Ruby Docker settings page. createComponent binds two radio-button groups and a
 * checkbox to fields of the state from RubyDockerSettings.getInstanceState(). isModified, apply
 * and reset forward to the resulting DialogPanel, so the state changes only on apply. Before
 * createComponent has run, isModified reports false, and apply and reset do nothing.
 */
package com.intellij.docker.remote.ruby.settings

import com.intellij.docker.remote.ruby.RubyDockerBundle
import com.intellij.docker.remote.ruby.run.RubyDockerComposeCommandType
import com.intellij.docker.remote.ruby.settings.RubyDockerSettings.RubyDockerGemsCopyMode
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.util.NlsContexts
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.bind
import com.intellij.ui.dsl.builder.bindSelected
import com.intellij.ui.dsl.builder.panel
import javax.swing.JComponent

/**
 * Configurable.NoScroll tells the settings dialog not to wrap this page in a scroll pane.
 */
class RubyDockerConfigurable : SearchableConfigurable, Configurable.NoScroll {

  /**
   * Null until createComponent runs. Each later call replaces it, so the delegating methods act on
   * the most recently built panel.
   */
  private var panel: DialogPanel? = null

  override fun getDisplayName(): @NlsContexts.ConfigurableName String = RubyDockerBundle.message(
    "configurable.name")

  override fun getId(): String = "ruby.docker.id"

  override fun getHelpTopic(): String = "reference.settings.project.settings.ruby.docker"

  override fun createComponent(): JComponent? {
    // The state is fetched once here, and the bindings below keep its property references, so
    // apply writes into this same object.
    val rubyDockerSettingsState = RubyDockerSettings.getInstanceState()
    panel = panel {
      groupRowsRange(RubyDockerBundle.message("configurable.title.docker.compose")) {
        row {
          label(RubyDockerBundle.message("configurable.internal.command.mode.caption"))
            .gap(RightGap.SMALL)
          contextHelp(RubyDockerBundle.message("configurable.internal.command.mode.description"))
        }
        @Suppress("DialogTitleCapitalization")
        buttonsGroup(indent = true) {
          row { radioButton(RubyDockerBundle.message("configurable.internal.command.mode.mixed"), RubyDockerComposeCommandType.MIXED) }
          row { radioButton(RubyDockerBundle.message("configurable.internal.command.mode.exec"), RubyDockerComposeCommandType.EXEC) }
          row { radioButton(RubyDockerBundle.message("configurable.internal.command.mode.sdk.container"), RubyDockerComposeCommandType.SDK_CONTAINER) }
          row { radioButton(RubyDockerBundle.message("configurable.internal.command.mode.run"), RubyDockerComposeCommandType.RUN) }
        }.bind(rubyDockerSettingsState::commandType)
        buttonsGroup(RubyDockerBundle.message("configurable.gems.copy.mode.caption")) {
          row { radioButton(RubyDockerBundle.message("configurable.gems.copy.mode.mixed"), RubyDockerGemsCopyMode.RUNNING_CONTAINER_OR_IMAGE) }
          row { radioButton(RubyDockerBundle.message("configurable.gems.copy.mode.run"), RubyDockerGemsCopyMode.ALWAYS_IMAGE) }
        }.bind(rubyDockerSettingsState::gemsCopyMode)
        row {
          checkBox(RubyDockerBundle.message("configurable.do.deps.caption")).bindSelected(rubyDockerSettingsState::callBundleInstallOnRun)
          contextHelp(RubyDockerBundle.message("configurable.do.deps.description"))
        }
      }
    }
    return panel
  }

  /**
   * The panel compares its components with the bound state values, so this becomes true only after
   * the user edits something.
   */
  override fun isModified(): Boolean = panel?.isModified() ?: false

  override fun apply() {
    panel?.apply()
  }

  override fun reset() {
    panel?.reset()
  }
}
