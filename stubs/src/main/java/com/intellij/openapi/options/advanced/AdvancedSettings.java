// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.options.advanced;

/** Advanced settings, set as system properties here; none is on unless set so. */
public final class AdvancedSettings {
  public static boolean getBoolean(String id) {
    return Boolean.getBoolean(id);
  }
}
