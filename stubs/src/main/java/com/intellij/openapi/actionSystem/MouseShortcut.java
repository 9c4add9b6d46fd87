// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.actionSystem;

public class MouseShortcut {
  private final int myButton;
  private final int myModifiers;
  private final int myClickCount;

  public MouseShortcut(int button, int modifiers, int clickCount) {
    myButton = button;
    myModifiers = modifiers;
    myClickCount = clickCount;
  }

  public int getButton() {
    return myButton;
  }

  public int getModifiers() {
    return myModifiers;
  }

  public int getClickCount() {
    return myClickCount;
  }
}
