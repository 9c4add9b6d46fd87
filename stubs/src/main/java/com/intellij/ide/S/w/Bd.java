// Stand-in for the obfuscated licensing subsystem: a parsed licence text that describes nothing.
package com.intellij.ide.S.w;

public class Bd {
  public Bd(String text) {
  }
}
