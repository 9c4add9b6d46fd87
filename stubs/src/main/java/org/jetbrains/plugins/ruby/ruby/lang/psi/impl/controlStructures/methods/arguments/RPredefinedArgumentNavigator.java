// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.psi.impl.controlStructures.methods.arguments;

import com.intellij.psi.PsiElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods.RArgument;

public final class RPredefinedArgumentNavigator {
  public static RArgument getByDeclaredElement(PsiElement element) {
    return element != null && element.getParent() instanceof RArgument argument ? argument : null;
  }
}
