// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.util;

import java.util.Objects;

public final class Comparing {
  public static boolean equal(Object a, Object b) {
    return Objects.equals(a, b);
  }

  public static boolean strEqual(String s1, String s2) {
    return Objects.equals(s1, s2);
  }
}
