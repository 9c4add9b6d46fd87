// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.actionSystem;

import java.util.function.Supplier;

public interface DataSink {
  <T> void set(DataKey<T> key, T data);

  <T> void lazyNull(DataKey<T> key);

  <T> void lazy(DataKey<T> key, Supplier<? extends T> data);
}
