// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.ui.popup;

public class LightweightWindowEvent {
  private final LightweightWindow myWindow;
  private final boolean myOk;

  public LightweightWindowEvent(LightweightWindow window) {
    this(window, false);
  }

  public LightweightWindowEvent(LightweightWindow window, boolean ok) {
    myWindow = window;
    myOk = ok;
  }

  public LightweightWindow asPopup() {
    return myWindow;
  }

  public boolean isOk() {
    return myOk;
  }
}
