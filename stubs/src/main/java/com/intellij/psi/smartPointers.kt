// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi

import com.intellij.model.Pointer

/** A pointer to the element; it holds the element itself here. */
fun <T : PsiElement> T.createSmartPointer(): Pointer<T> = Pointer.hardPointer(this)
