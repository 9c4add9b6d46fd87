// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi.codeStyle;

public class CodeStyleSettings {
  private final CommonCodeStyleSettings.IndentOptions indentOptions = new CommonCodeStyleSettings.IndentOptions();

  public CommonCodeStyleSettings.IndentOptions getIndentOptions() {
    return indentOptions;
  }
}
