// Stand-in for the obfuscated reflective resolver: resolves nothing.
package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class Reflection2 {
  private Reflection2() {
  }

  public static Object[] invocationArguments() {
    return new Object[0];
  }

  public static Method lookupMethod(long id, long salt) {
    return null;
  }

  public static Field field(long id, long key) {
    return null;
  }
}
