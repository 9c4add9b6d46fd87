/*
 * Adds a Slim page to the code style settings, titled with the language's display name. The page
 * is an anonymous configurable whose panel is a SlimCodeStylePanel built from the configurable's
 * current settings and the settings handed to createPanel, and which names a fixed help topic id.
 */
package org.jetbrains.plugins.slim.settings;

import com.intellij.application.options.CodeStyleAbstractConfigurable;
import com.intellij.application.options.CodeStyleAbstractPanel;
import com.intellij.openapi.options.Configurable;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.codeStyle.CodeStyleSettingsProvider;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.slim.SlimLanguage;

public final class SlimCodeStyleSettingsProvider extends CodeStyleSettingsProvider {
  @Override
  @NotNull
  public Configurable createSettingsPage(@NotNull final CodeStyleSettings settings, @NotNull final CodeStyleSettings originalSettings) {
    return new CodeStyleAbstractConfigurable(settings, originalSettings, SlimLanguage.INSTANCE.getDisplayName()) {
      @NotNull
      @Override
      protected CodeStyleAbstractPanel createPanel(@NotNull final CodeStyleSettings settings) {
        return new SlimCodeStylePanel(getCurrentSettings(), settings);
      }

      @Override
      public String getHelpTopic() {
        return "reference.settingsdialog.codestyle.slim";
      }
    };
  }

  @Override
  public String getConfigurableDisplayName() {
    return SlimLanguage.INSTANCE.getDisplayName();
  }
}
