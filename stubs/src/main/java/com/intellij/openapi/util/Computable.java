// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.util;

@FunctionalInterface
public interface Computable<T> {
  T compute();
}
