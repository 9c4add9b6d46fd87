// Stand-in for the obfuscated reflective resolver: resolves nothing.
package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class e {
  public static Object[] a(Object... arguments) {
    return arguments;
  }

  public static Field c(long id, long key) {
    return null;
  }

  public static Method d(long id, long key) {
    return null;
  }
}
