// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.application.options;

import com.intellij.psi.codeStyle.CodeStyleSettings;

public abstract class CodeStyleAbstractPanel {
  private final CodeStyleSettings currentSettings;
  private final CodeStyleSettings settings;

  protected CodeStyleAbstractPanel(CodeStyleSettings currentSettings, CodeStyleSettings settings) {
    this.currentSettings = currentSettings;
    this.settings = settings;
  }
}
