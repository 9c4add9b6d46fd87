// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.util;

public final class BuildNumber {
  private final String myText;

  public BuildNumber(String text) {
    myText = text;
  }

  public String asString() {
    return myText;
  }
}
