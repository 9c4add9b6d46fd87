// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ui;

import com.intellij.openapi.editor.markup.TextAttributes;

public class SimpleTextAttributes {
  public static final SimpleTextAttributes REGULAR_ATTRIBUTES = new SimpleTextAttributes();

  public TextAttributes toTextAttributes() {
    return new TextAttributes();
  }
}
