// Stand-in for the obfuscated licensing subsystem: a licence event that describes nothing.
package com.intellij.ide.S.w;

import java.util.Date;

public class P implements com.intellij.S.Y.Y {
  public P(String message, String name, Date first, long key, Date second) {
  }
}
