// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ui.components;

import javax.swing.JTextField;

public class JBTextField extends JTextField {
  public JBTextField() {
  }

  public JBTextField(String text) {
    super(text);
  }

  private final com.intellij.util.ui.StatusText emptyText = new com.intellij.util.ui.StatusText();

  /** The text shown while the field is empty. */
  public com.intellij.util.ui.StatusText getEmptyText() {
    return emptyText;
  }
}
