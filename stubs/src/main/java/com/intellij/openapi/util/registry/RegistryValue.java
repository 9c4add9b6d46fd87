// Stand-in for the IDE platform: a registry value, read as Registry reads its key.
package com.intellij.openapi.util.registry;

public final class RegistryValue {
  private final String key;

  RegistryValue(String key) {
    this.key = key;
  }

  /** Values are not changed here, so listeners are never called. */
  public void addListener(RegistryValueListener listener, com.intellij.openapi.Disposable parentDisposable) {
  }

  public boolean asBoolean() {
    return Registry.is(key);
  }

  public int asInteger() {
    return Registry.intValue(key);
  }

  public java.awt.Color asColor(java.awt.Color defaultValue) {
    return defaultValue;
  }

  @Override
  public String toString() {
    return key;
  }
}
