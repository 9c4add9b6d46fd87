// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ui;

import javax.swing.Icon;

public class TitlePanel extends CaptionPanel {
  private final Icon myRegular;
  private final Icon myInactive;
  private String myText;

  public TitlePanel(Icon regular, Icon inactive) {
    myRegular = regular;
    myInactive = inactive;
  }

  public void setText(String text) {
    myText = text;
  }

  public String getText() {
    return myText;
  }
}
