// Stand-in for the obfuscated licensing subsystem: the error its checks raise.
package com.intellij.ide.S.w;

public class S4 extends Exception {
  public S4(String message) {
    super(message);
  }
}
