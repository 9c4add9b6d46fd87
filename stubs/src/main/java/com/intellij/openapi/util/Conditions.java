// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.util;

public final class Conditions {
  public static <T> Condition<T> alwaysTrue() {
    return t -> true;
  }

  public static <T> Condition<T> not(Condition<? super T> condition) {
    return t -> !condition.value(t);
  }
}
