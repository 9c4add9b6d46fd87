// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi.codeStyle;

public abstract class PredefinedCodeStyle {
  private final String myName;

  protected PredefinedCodeStyle(String name) {
    myName = name;
  }

  public String getName() {
    return myName;
  }
}
