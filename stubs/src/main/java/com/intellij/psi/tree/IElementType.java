// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi.tree;

import com.intellij.lang.Language;

/** A kind of syntax-tree node, known by its debug name. */
public class IElementType {
  public static final IElementType[] EMPTY_ARRAY = new IElementType[0];

  private final String myDebugName;
  private final Language myLanguage;

  public IElementType(String debugName, Language language) {
    myDebugName = debugName;
    myLanguage = language;
  }

  public Language getLanguage() {
    return myLanguage;
  }

  public String getDebugName() {
    return myDebugName;
  }

  @Override
  public String toString() {
    return myDebugName;
  }
}
