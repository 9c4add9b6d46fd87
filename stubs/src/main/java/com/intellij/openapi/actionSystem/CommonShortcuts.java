// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.actionSystem;

public final class CommonShortcuts {
  public static final ShortcutSet ESCAPE = new ShortcutSet() { };
  public static final ShortcutSet ENTER = new ShortcutSet() { };
}
