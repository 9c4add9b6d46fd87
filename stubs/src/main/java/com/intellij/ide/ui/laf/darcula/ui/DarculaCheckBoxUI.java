// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ide.ui.laf.darcula.ui;

import java.awt.Rectangle;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicCheckBoxUI;

/** Not installed here: no text area is laid out. */
public class DarculaCheckBoxUI extends BasicCheckBoxUI {
  public Rectangle getTextRect(JComponent c) {
    return new Rectangle();
  }
}
