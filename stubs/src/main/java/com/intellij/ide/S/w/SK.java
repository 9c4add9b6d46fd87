// Stand-in for the obfuscated licensing subsystem: the error its checks raise, with a date.
package com.intellij.ide.S.w;

import java.util.Date;

public class SK extends Exception {
  public SK(long key, Date date) {
  }
}
