// Stand-in for the IDE platform: registry keys, none of which is set here.
package com.intellij.openapi.util.registry;

public final class Registry {
  public static RegistryValue get(String key) {
    return new RegistryValue(key);
  }
}
