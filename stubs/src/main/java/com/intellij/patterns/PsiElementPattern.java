// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.patterns;

import com.intellij.psi.PsiElement;

public interface PsiElementPattern<T extends PsiElement, Self extends PsiElementPattern<T, Self>> extends ElementPattern<T> {
}
