// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.formatting;

public final class Spacing {
  private final int mySpaces;

  private Spacing(int spaces) {
    mySpaces = spaces;
  }

  /**
   * Only minSpaces is kept in this stub; the platform also keeps the max spaces, line feeds and
   * blank lines asked for.
   */
  public static Spacing createSpacing(int minSpaces, int maxSpaces, int minLineFeeds, boolean keepLineBreaks, int keepBlankLines) {
    return new Spacing(minSpaces);
  }

  public static Spacing createDependentLFSpacing(int minSpaces, int maxSpaces, com.intellij.openapi.util.TextRange dependencyRange,
                                                boolean keepLineBreaks, int keepBlankLines) {
    return new Spacing(minSpaces);
  }

  public int getSpaces() {
    return mySpaces;
  }
}
