// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.util.text;

public final class Strings {
  public static boolean isEmpty(CharSequence s) {
    return s == null || s.length() == 0;
  }
}
