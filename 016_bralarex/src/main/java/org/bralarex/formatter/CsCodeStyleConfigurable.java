/*
 * Supplies the CoffeeScript code style settings page: a tab with a localized title whose panel is
 * a CsCodeStyleMainPanel, built from the current settings and the settings being edited.
 */
package org.bralarex.formatter;

import com.intellij.application.options.CodeStyleAbstractConfigurable;
import com.intellij.application.options.CodeStyleAbstractPanel;
import com.intellij.psi.codeStyle.CodeStyleSettings;

import org.bralarex.CsBundle;
import org.jetbrains.annotations.NotNull;

public class CsCodeStyleConfigurable extends CodeStyleAbstractConfigurable {

  public CsCodeStyleConfigurable(@NotNull CodeStyleSettings settings, CodeStyleSettings cloneSettings) {
    super(settings, cloneSettings, CsBundle.message("org.bralarex.formatter.tabname"));
  }

  @Override
  @NotNull
  protected CodeStyleAbstractPanel createPanel(@NotNull final CodeStyleSettings settings) {
    return new CsCodeStyleMainPanel(getCurrentSettings(), settings);
  }

  @Override
  public String getHelpTopic() {
    // Concatenation yields the topic id "reference.settingsdialog.codestyle.coffeescript".
    return "reference.settingsdialog.codestyle." + "coffeescript";
  }
}
