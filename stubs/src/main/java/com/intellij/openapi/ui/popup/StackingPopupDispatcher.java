// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.ui.popup;

public class StackingPopupDispatcher {
  private static final StackingPopupDispatcher INSTANCE = new StackingPopupDispatcher();

  public static StackingPopupDispatcher getInstance() {
    return INSTANCE;
  }

  /** The host stacks no popups here. */
  public void onPopupHidden(JBPopup popup) {
  }
}
