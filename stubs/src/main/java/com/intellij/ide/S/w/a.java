// Stand-in for the obfuscated licensing subsystem: a licence item that describes nothing.
package com.intellij.ide.S.w;

public class a {
  public a(String name, long value, String first, String second, int number, String third, String fourth, String fifth, long key) {
  }
}
