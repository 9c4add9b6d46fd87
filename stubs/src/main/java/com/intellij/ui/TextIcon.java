// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import javax.swing.Icon;

/** An icon showing a text; it keeps the text, font and insets. */
public class TextIcon implements Icon {
  private final String myText;
  private Font myFont;
  private Insets myInsets;

  public TextIcon(String text, Color foreground, Color background, int round) {
    myText = text;
  }

  public void setFont(Font font) {
    myFont = font;
  }

  public void setInsets(Insets insets) {
    myInsets = insets;
  }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) {
  }

  @Override
  public int getIconWidth() {
    return 0;
  }

  @Override
  public int getIconHeight() {
    return 0;
  }
}
