// Stand-in for the Slim language support: only the members this program calls.
package org.jetbrains.plugins.slim.settings;

import com.intellij.application.options.CodeStyleAbstractPanel;
import com.intellij.psi.codeStyle.CodeStyleSettings;

public class SlimCodeStylePanel extends CodeStyleAbstractPanel {
  public SlimCodeStylePanel(CodeStyleSettings currentSettings, CodeStyleSettings settings) {
    super(currentSettings, settings);
  }
}
