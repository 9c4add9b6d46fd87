// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ide.projectView;

import javax.swing.Icon;

/** How a tree node looks: it keeps what is set on it. */
public class PresentationData {
  private Icon myIcon;
  private String myLocationString;

  private String myPresentableText;

  public void setPresentableText(String presentableText) {
    myPresentableText = presentableText;
  }

  public void setIcon(Icon icon) {
    myIcon = icon;
  }

  public void setLocationString(String locationString) {
    myLocationString = locationString;
  }
}
