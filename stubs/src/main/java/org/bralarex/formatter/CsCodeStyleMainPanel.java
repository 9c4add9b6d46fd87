// Stand-in for the CoffeeScript language support: only the members this program calls.
package org.bralarex.formatter;

import com.intellij.application.options.CodeStyleAbstractPanel;
import com.intellij.psi.codeStyle.CodeStyleSettings;

public class CsCodeStyleMainPanel extends CodeStyleAbstractPanel {
  public CsCodeStyleMainPanel(CodeStyleSettings currentSettings, CodeStyleSettings settings) {
    super(currentSettings, settings);
  }
}
