// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi;

import com.intellij.model.Pointer;

public final class SmartPointerManager {
  /** A pointer to the element; it holds the element itself here. */
  public static <E extends PsiElement> Pointer<E> createPointer(E element) {
    return Pointer.hardPointer(element);
  }
}
