/*
 * Extends the smart indent settings panel with one checkbox for indenting chained method calls,
 * stored as INDENT_CHAINED_CALLS in CoffeeScriptCodeStyleSettings. reset copies the stored flag
 * into the checkbox, apply writes it back, and isModified compares the two alongside the inherited
 * options.
 */
package org.bralarex.formatter;

import com.intellij.application.options.SmartIndentOptionsEditor;
import com.intellij.lang.javascript.JavaScriptBundle;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.codeStyle.CommonCodeStyleSettings;

import javax.swing.JCheckBox;

import org.jetbrains.annotations.NotNull;

public final class CoffeeScriptIndentOptionsEditor extends SmartIndentOptionsEditor {
  /**
   * Assigned in addComponents, so apply, reset and isModified rely on that method having run
   * first.
   */
  private JCheckBox myIndentOptionsCheckBox;

  @Override
  protected void addComponents() {
    super.addComponents();
    myIndentOptionsCheckBox =
      new JCheckBox(JavaScriptBundle.message("settings.code.style.indent.chained.methods"));
    add(myIndentOptionsCheckBox);
  }

  @Override
  public void apply(CodeStyleSettings settings, CommonCodeStyleSettings.IndentOptions options) {
    super.apply(settings, options);
    CoffeeScriptCodeStyleSettings coffeeSettings =
      settings.getCustomSettings(CoffeeScriptCodeStyleSettings.class);
    coffeeSettings.INDENT_CHAINED_CALLS = myIndentOptionsCheckBox.isSelected();
  }

  @Override
  public boolean isModified(CodeStyleSettings settings, CommonCodeStyleSettings.IndentOptions options) {
    CoffeeScriptCodeStyleSettings coffeeSettings =
      settings.getCustomSettings(CoffeeScriptCodeStyleSettings.class);
    // Reports a change when either the inherited indent options or the checkbox differ from the
    // stored settings.
    return super.isModified(settings, options) ||
           myIndentOptionsCheckBox.isSelected() != coffeeSettings.INDENT_CHAINED_CALLS;
  }

  @Override
  public void reset(@NotNull CodeStyleSettings settings, @NotNull CommonCodeStyleSettings.IndentOptions options) {
    super.reset(settings, options);
    CoffeeScriptCodeStyleSettings coffeeSettings =
      settings.getCustomSettings(CoffeeScriptCodeStyleSettings.class);
    myIndentOptionsCheckBox.setSelected(coffeeSettings.INDENT_CHAINED_CALLS);
  }

}
