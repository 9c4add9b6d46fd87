// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ide.plugins;

public final class PluginManagerCore {
  public static boolean isRunningFromSources() {
    return false;
  }
}
