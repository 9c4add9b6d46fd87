// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.formatting;

public final class Indent {
  private static final Indent NONE = new Indent("none");
  private static final Indent NORMAL = new Indent("normal");
  private static final Indent CONTINUATION = new Indent("continuation");

  private final String myKind;

  private Indent(String kind) {
    myKind = kind;
  }

  public static Indent getNoneIndent() {
    return NONE;
  }

  public static Indent getNormalIndent() {
    return NORMAL;
  }

  public static Indent getContinuationIndent() {
    return CONTINUATION;
  }

  @Override
  public String toString() {
    return myKind;
  }
}
