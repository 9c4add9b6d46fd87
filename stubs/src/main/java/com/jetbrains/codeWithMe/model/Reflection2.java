// Stand-in for the obfuscated reflective resolver: it takes hashed ids and resolves nothing.
package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;

public final class Reflection2 {
  /** The field behind the hashed id; none is resolved here. */
  public static Field field(long id, long key) {
    return null;
  }
}
