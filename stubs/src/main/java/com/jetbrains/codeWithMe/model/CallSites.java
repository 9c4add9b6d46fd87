// Stand-in for the obfuscated reflective resolver: resolves nothing.
package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class CallSites {
  public static Object[] args(Object... arguments) {
    return arguments;
  }

  public static Object[] noArgs() {
    return new Object[0];
  }

  public static Method method(long id, long key) {
    return null;
  }

  public static Field field(long id, long key) {
    return null;
  }
}
