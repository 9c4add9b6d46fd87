// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.psi.impl.expressions;

import com.intellij.psi.PsiElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.expressions.RAssignmentExpression;

public final class RAssignmentExpressionNavigator {
  public static RAssignmentExpression getAssignmentByLeftPart(PsiElement element) {
    return element != null && element.getParent() instanceof RAssignmentExpression assignment && assignment.getObject() == element ? assignment : null;
  }
}
