// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.util.registry;

/** Internal switches; none is on here. */
public final class Registry {
  public static boolean is(String key) {
    return false;
  }

  public static RegistryValue get(String key) {
    return new RegistryValue(key);
  }
}
