// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.util;

public interface Condition<T> extends java.util.function.Predicate<T> {
  boolean value(T t);

  @Override
  default boolean test(T t) {
    return value(t);
  }
}
