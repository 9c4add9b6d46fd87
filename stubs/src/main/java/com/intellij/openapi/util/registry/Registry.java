// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.util.registry;

/** Internal switches, set as system properties; none is on unless set so. */
public final class Registry {
  public static boolean is(String key) {
    return Boolean.getBoolean(key);
  }

  public static boolean is(String key, boolean defaultValue) {
    return Boolean.parseBoolean(System.getProperty(key, String.valueOf(defaultValue)));
  }

  public static int intValue(String key) {
    return Integer.getInteger(key, 0);
  }

  /** The value set, kept within its bounds; the default when none is set. */
  public static int intValue(String key, int defaultValue, int minValue, int maxValue) {
    return Math.max(minValue, Math.min(maxValue, Integer.getInteger(key, defaultValue)));
  }

  public static RegistryValue get(String key) {
    return new RegistryValue(key);
  }
}
