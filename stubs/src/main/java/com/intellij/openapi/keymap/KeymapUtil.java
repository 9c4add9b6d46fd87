// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.keymap;

import com.intellij.openapi.actionSystem.MouseShortcut;
import java.awt.event.InputEvent;

public final class KeymapUtil {
  /** E.g. "Alt+Button1 Click". */
  public static String getMouseShortcutText(MouseShortcut shortcut) {
    String modifiers = InputEvent.getModifiersExText(shortcut.getModifiers());
    return (modifiers.isEmpty() ? "" : modifiers + "+") + "Button" + shortcut.getButton() + (shortcut.getClickCount() > 1 ? " Double Click" : " Click");
  }
}
