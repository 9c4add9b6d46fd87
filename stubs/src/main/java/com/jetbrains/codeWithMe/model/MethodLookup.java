// Stand-in for the obfuscated reflective resolver: resolves nothing.
package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Method;

public final class MethodLookup {
  public static Object[] noArgs() {
    return new Object[0];
  }

  public static Method find(long id, long key) {
    return null;
  }
}
