// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.application.options;

import com.intellij.openapi.options.Configurable;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import javax.swing.JComponent;

public abstract class CodeStyleAbstractConfigurable implements Configurable {
  private final CodeStyleSettings settings;
  private final String displayName;

  public CodeStyleAbstractConfigurable(CodeStyleSettings settings, CodeStyleSettings originalSettings, String displayName) {
    this.settings = settings;
    this.displayName = displayName;
  }

  protected abstract CodeStyleAbstractPanel createPanel(CodeStyleSettings settings);

  public CodeStyleSettings getCurrentSettings() {
    return settings;
  }

  @Override
  public String getDisplayName() {
    return displayName;
  }

  @Override
  public JComponent createComponent() {
    // Returns null without calling createPanel, unlike the platform class, which builds its panel
    // here.
    return null;
  }

  @Override
  public boolean isModified() {
    return false;
  }

  @Override
  public void apply() {
  }
}
