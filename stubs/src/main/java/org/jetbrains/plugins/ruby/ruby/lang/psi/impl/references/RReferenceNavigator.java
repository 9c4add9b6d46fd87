// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.psi.impl.references;

import com.intellij.psi.PsiElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.references.RReference;

public final class RReferenceNavigator {
  public static RReference getReferenceByRightPart(PsiElement element) {
    return element != null && element.getParent() instanceof RReference reference ? reference : null;
  }

  public static RReference getRRefenceOrTopReference(PsiElement element) {
    return element instanceof RReference reference ? reference : getReferenceByRightPart(element);
  }
}
