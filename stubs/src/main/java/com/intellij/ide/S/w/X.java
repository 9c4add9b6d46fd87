// Stand-in for the obfuscated licensing subsystem: a name matcher that matches nothing.
package com.intellij.ide.S.w;

public class X {
  public X(String name) {
  }
}
