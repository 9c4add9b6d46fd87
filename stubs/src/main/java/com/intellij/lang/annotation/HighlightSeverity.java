// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.lang.annotation;

public final class HighlightSeverity {
  public static final HighlightSeverity INFORMATION = new HighlightSeverity("INFORMATION");
  public static final HighlightSeverity WARNING = new HighlightSeverity("WARNING");
  public static final HighlightSeverity ERROR = new HighlightSeverity("ERROR");

  private final String name;

  public HighlightSeverity(String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    return name;
  }
}
