// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.util;

import java.util.function.Supplier;

/** A value computed on first use and kept. */
public final class NotNullLazyValue<T> {
  private final Supplier<? extends T> myComputable;
  private volatile T myValue;

  private NotNullLazyValue(Supplier<? extends T> computable) {
    myComputable = computable;
  }

  public static <T> NotNullLazyValue<T> lazy(Supplier<? extends T> computable) {
    return new NotNullLazyValue<>(computable);
  }

  public static <T> NotNullLazyValue<T> atomicLazy(Supplier<? extends T> computable) {
    return new NotNullLazyValue<>(computable);
  }

  public T get() {
    T value = myValue;
    if (value == null) {
      synchronized (this) {
        value = myValue;
        if (value == null) myValue = value = myComputable.get();
      }
    }
    return value;
  }

  public T getValue() {
    return get();
  }
}
