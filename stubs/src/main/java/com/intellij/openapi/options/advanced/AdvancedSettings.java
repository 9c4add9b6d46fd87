// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.options.advanced;

/** Advanced settings: a system property when one is set, else the default the descriptor declares, else off. */
public final class AdvancedSettings {
  public static boolean getBoolean(String id) {
    return Boolean.parseBoolean(com.intellij.ide.plugins.HostLoader.setting(id));
  }
}
