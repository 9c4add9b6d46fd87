// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.util;

@FunctionalInterface
public interface Consumer<T> {
  void consume(T t);
}
