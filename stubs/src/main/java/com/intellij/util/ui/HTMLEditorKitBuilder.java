// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.util.ui;

import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

public class HTMLEditorKitBuilder {
  private StyleSheet myStyleSheet;

  public HTMLEditorKitBuilder withStyleSheet(StyleSheet styleSheet) {
    myStyleSheet = styleSheet;
    return this;
  }

  public HTMLEditorKit build() {
    HTMLEditorKit kit = new HTMLEditorKit();
    if (myStyleSheet != null) kit.setStyleSheet(myStyleSheet);
    return kit;
  }
}
