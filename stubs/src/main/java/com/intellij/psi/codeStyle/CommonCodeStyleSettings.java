// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi.codeStyle;

public class CommonCodeStyleSettings {
  public static class IndentOptions {
    public int TAB_SIZE = 4;
  }
}
