// Stand-in for the obfuscated runtime's value holder: keeps its value; read only through the reflective resolver.
package com.jetbrains.common.ref;

public class ValueRef<T> {
  private final T value;

  public ValueRef(T value, long key) {
    this.value = value;
  }
}
