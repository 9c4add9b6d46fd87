// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.codeInsight.daemon;

import com.intellij.psi.PsiElement;

/** A gutter mark on an element; it keeps its element. */
public class LineMarkerInfo<T extends PsiElement> {
  private final T myElement;

  public LineMarkerInfo(T element) {
    myElement = element;
  }

  public T getElement() {
    return myElement;
  }
}
