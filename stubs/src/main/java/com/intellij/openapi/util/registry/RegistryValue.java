// Stand-in for the IDE platform: a registry value that is not set, so it reads as false.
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
    return false;
  }

  @Override
  public String toString() {
    return key;
  }
}
