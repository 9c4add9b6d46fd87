// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.presentation;

import com.intellij.psi.PsiElement;

public final class RContainerPresentationUtil {
  public static String getLocation(PsiElement element) {
    return null;
  }
}
