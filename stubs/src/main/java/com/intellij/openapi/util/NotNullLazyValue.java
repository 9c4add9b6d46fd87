// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.util;

import java.util.function.Supplier;

/** A value computed once, on first request. */
public abstract class NotNullLazyValue<T> implements Supplier<T> {
  private T myValue;

  protected abstract T compute();

  public synchronized T getValue() {
    if (myValue == null) myValue = compute();
    return myValue;
  }

  @Override
  public T get() {
    return getValue();
  }

  public static <T> NotNullLazyValue<T> lazy(Supplier<? extends T> supplier) {
    return new NotNullLazyValue<>() {
      @Override
      protected T compute() {
        return supplier.get();
      }
    };
  }

  public static <T> NotNullLazyValue<T> atomicLazy(Supplier<? extends T> supplier) {
    return lazy(supplier);
  }
}
