// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.editor.markup;

import java.awt.Color;
import java.awt.Font;

public class TextAttributes {
  private Color foregroundColor;
  private Color backgroundColor;
  private int fontType = Font.PLAIN;

  public TextAttributes() {
  }

  /**
   * The effect color and effect type are dropped here; the platform's class keeps both.
   */
  public TextAttributes(Color foregroundColor, Color backgroundColor, Color effectColor, Object effectType, int fontType) {
    this.foregroundColor = foregroundColor;
    this.backgroundColor = backgroundColor;
    this.fontType = fontType;
  }

  public Color getForegroundColor() {
    return foregroundColor;
  }

  public Color getBackgroundColor() {
    return backgroundColor;
  }

  public int getFontType() {
    return fontType;
  }
}
