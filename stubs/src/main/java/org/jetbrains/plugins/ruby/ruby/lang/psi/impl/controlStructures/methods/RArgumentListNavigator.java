// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.psi.impl.controlStructures.methods;

import com.intellij.psi.PsiElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods.RArgumentList;

public final class RArgumentListNavigator {
  public static RArgumentList getByArgument(PsiElement argument) {
    return argument != null && argument.getParent() instanceof RArgumentList list ? list : null;
  }
}
