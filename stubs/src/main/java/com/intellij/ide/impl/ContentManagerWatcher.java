// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ide.impl;

import com.intellij.openapi.wm.ToolWindow;
import com.intellij.ui.content.ContentManager;

public final class ContentManagerWatcher {
  /** The host's tool window machinery is not here: nothing is watched. */
  public static void watchContentManager(ToolWindow window, ContentManager contentManager) {
  }
}
