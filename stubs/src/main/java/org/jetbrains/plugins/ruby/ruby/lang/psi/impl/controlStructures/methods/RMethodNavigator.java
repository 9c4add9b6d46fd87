// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.psi.impl.controlStructures.methods;

import com.intellij.psi.PsiElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods.RMethod;

public final class RMethodNavigator {
  public static RMethod getByParameters(PsiElement parameters) {
    return parameters != null && parameters.getParent() instanceof RMethod method ? method : null;
  }
}
