// Stand-in for the IDE platform: a registry value that is not set, so it reads as false.
package com.intellij.openapi.util.registry;

public final class RegistryValue {
  private final String key;

  RegistryValue(String key) {
    this.key = key;
  }

  public boolean asBoolean() {
    return false;
  }

  @Override
  public String toString() {
    return key;
  }
}
