// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.formatting;

public final class Alignment {
  public static Alignment createAlignment() {
    return new Alignment();
  }
}
