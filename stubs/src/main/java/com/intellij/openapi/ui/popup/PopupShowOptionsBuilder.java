// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.ui.popup;

import java.awt.Component;

public class PopupShowOptionsBuilder {
  private Component myOwner;
  private PopupAnchor myOwnerAnchor;
  private PopupAnchor myPopupAnchor = PopupAnchor.TopLeft;
  private int myScreenX;
  private int myScreenY;

  public PopupShowOptionsBuilder withOwner(Component owner, PopupAnchor ownerAnchor, PopupAnchor popupAnchor) {
    myOwner = owner;
    myOwnerAnchor = ownerAnchor;
    myPopupAnchor = popupAnchor;
    return this;
  }

  public PopupShowOptionsBuilder withScreenXY(int x, int y) {
    myScreenX = x;
    myScreenY = y;
    return this;
  }

  public Options build() {
    return new Options(myOwner, myOwnerAnchor, myPopupAnchor, myScreenX, myScreenY);
  }

  public static final class Options {
    private final Component owner;
    private final PopupAnchor ownerAnchor;
    private final PopupAnchor popupAnchor;
    private final int screenX;
    private final int screenY;

    Options(Component owner, PopupAnchor ownerAnchor, PopupAnchor popupAnchor, int screenX, int screenY) {
      this.owner = owner;
      this.ownerAnchor = ownerAnchor;
      this.popupAnchor = popupAnchor;
      this.screenX = screenX;
      this.screenY = screenY;
    }

    public Component getOwner() {
      return owner;
    }

    public PopupAnchor getOwnerAnchor() {
      return ownerAnchor;
    }

    public PopupAnchor getPopupAnchor() {
      return popupAnchor;
    }

    public int getScreenX() {
      return screenX;
    }

    public int getScreenY() {
      return screenY;
    }
  }

  public enum PopupAnchor { TopLeft, TopCenter, TopRight, CenterLeft, Center, CenterRight, BottomLeft, BottomCenter, BottomRight }
}
