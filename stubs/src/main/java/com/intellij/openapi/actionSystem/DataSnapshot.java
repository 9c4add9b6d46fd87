// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.actionSystem;

public interface DataSnapshot {
  <T> T get(DataKey<T> key);
}
