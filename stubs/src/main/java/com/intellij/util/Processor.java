// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.util;

@FunctionalInterface
public interface Processor<T> {
  boolean process(T t);
}
