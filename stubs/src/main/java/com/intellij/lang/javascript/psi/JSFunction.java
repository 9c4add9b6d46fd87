// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.lang.javascript.psi;

import com.intellij.navigation.NavigationItem;
import com.intellij.psi.PsiElement;

public interface JSFunction extends PsiElement, NavigationItem {
}
