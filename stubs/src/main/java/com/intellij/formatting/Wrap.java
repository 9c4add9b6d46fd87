// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.formatting;

public final class Wrap {
  private final WrapType myType;
  private final Wrap myParent;

  private Wrap(WrapType type, Wrap parent) {
    myType = type;
    myParent = parent;
  }

  public static Wrap createWrap(WrapType type, boolean wrapFirstElement) {
    return new Wrap(type, null);
  }

  public static Wrap createChildWrap(Wrap parent, WrapType type, boolean wrapFirstElement) {
    return new Wrap(type, parent);
  }

  public WrapType getType() {
    return myType;
  }
}
