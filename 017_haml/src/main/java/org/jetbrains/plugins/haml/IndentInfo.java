/*
 * Records the indent that takes effect at a text position, and looks up the indent for any
 * position from a list of such records.
 */
package org.jetbrains.plugins.haml;

import java.util.List;

public class IndentInfo {
  private final int myPosition;
  private final int myIndent;

  /**
   * Note the argument order: indent first, then position.
   */
  public IndentInfo(int indent, int position) {
    myIndent = indent;
    myPosition = position;
  }

  public int getPosition() {
    return myPosition;
  }

  public int getIndent() {
    return myIndent;
  }

  public String toString() {
    return "Position: " + myPosition + " Indent: " + myIndent;
  }

  /**
   * Expects records sorted by ascending position and returns the indent of the last record at or
   * before the position, or 0 if there is none; for example, records (pos 0, indent 2) and (pos
   * 10, indent 4) give 2 for position 5 and 4 for position 10.
   */
  public static int getIndent(List<? extends IndentInfo> indents, int position) {
    int indent = 0;
    for (final IndentInfo indentInfo : indents) {
      if (indentInfo.getPosition() > position) return indent;
      indent = indentInfo.getIndent();
    }

    return indent;
  }
}
