// Stand-in for the obfuscated licensing subsystem: a descriptor that describes nothing.
package com.intellij.ide.S;

public class D {
  public static D[] S() {
    return null;
  }

  public static void S(D[] descriptors) {
  }
}
