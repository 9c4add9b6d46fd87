// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.application.options;

import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.codeStyle.CommonCodeStyleSettings;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComponent;

/** The indent options page; it keeps the components added to it. */
public class SmartIndentOptionsEditor {
  private final List<JComponent> myComponents = new ArrayList<>();

  protected void addComponents() {
  }

  protected void add(JComponent component) {
    myComponents.add(component);
  }

  public void apply(CodeStyleSettings settings, CommonCodeStyleSettings.IndentOptions options) {
  }

  public boolean isModified(CodeStyleSettings settings, CommonCodeStyleSettings.IndentOptions options) {
    return false;
  }

  public void reset(CodeStyleSettings settings, CommonCodeStyleSettings.IndentOptions options) {
  }
}
