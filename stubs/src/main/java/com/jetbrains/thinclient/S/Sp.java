// Stand-in for the obfuscated licensing subsystem: describes nothing; its check never lets a gated action through.
package com.jetbrains.thinclient.S;

public final class Sp {
  public static final Sp w = new Sp();

  public boolean S() {
    return true;
  }
}
