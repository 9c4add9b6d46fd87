// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.util;

public final class Ref<T> {
  private T myValue;

  public Ref() {
  }

  public Ref(T value) {
    myValue = value;
  }

  public T get() {
    return myValue;
  }

  public void set(T value) {
    myValue = value;
  }

  public static <T> Ref<T> create() {
    return new Ref<>();
  }

  public boolean isNull() {
    return myValue == null;
  }
}
