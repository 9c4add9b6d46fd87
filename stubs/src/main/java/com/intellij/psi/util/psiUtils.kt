// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi.util

import com.intellij.psi.PsiElement
import com.intellij.psi.tree.IElementType

val PsiElement.elementType: IElementType? get() = node?.elementType
