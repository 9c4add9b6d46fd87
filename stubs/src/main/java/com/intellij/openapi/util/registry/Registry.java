// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.util.registry;

import com.intellij.ide.plugins.HostLoader;

/** Internal switches: a system property when one is set, else the default the descriptor declares, else off (false, 0). */
public final class Registry {
  public static boolean is(String key) {
    return Boolean.parseBoolean(HostLoader.setting(key));
  }

  public static boolean is(String key, boolean defaultValue) {
    String value = HostLoader.setting(key);
    return value == null ? defaultValue : Boolean.parseBoolean(value);
  }

  public static int intValue(String key) {
    return intValue(key, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
  }

  /** The value, kept within its bounds; the given default when none is set or declared. */
  public static int intValue(String key, int defaultValue, int minValue, int maxValue) {
    String value = HostLoader.setting(key);
    return Math.max(minValue, Math.min(maxValue, value == null ? defaultValue : Integer.parseInt(value)));
  }

  public static RegistryValue get(String key) {
    return new RegistryValue(key);
  }
}
