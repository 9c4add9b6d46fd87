// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.lang.javascript.validation;

import com.intellij.lang.javascript.psi.JSReferenceExpression;
import com.intellij.psi.ResolveResult;

/** Checks JavaScript references; the checks report through the JavaScript analysis, which is not here. */
public class JSReferenceChecker {
  private final JSProblemReporter<?> myReporter;

  public JSReferenceChecker(JSProblemReporter<?> reporter) {
    myReporter = reporter;
  }

  public void checkCallReferences(JSReferenceExpression node, boolean isNew) {
  }

  protected void registerQuickFixesForUnresolvedRef(JSReferenceExpression refExpression, ResolveResult[] problemRefs) {
  }
}
