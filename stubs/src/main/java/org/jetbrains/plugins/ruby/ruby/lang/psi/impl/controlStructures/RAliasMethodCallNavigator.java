// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.psi.impl.controlStructures;

import com.intellij.psi.PsiElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.methodCall.RCall;

public final class RAliasMethodCallNavigator {
  public static RCall getAliasMethodCallByNewName(PsiElement element) {
    return null;
  }
}
