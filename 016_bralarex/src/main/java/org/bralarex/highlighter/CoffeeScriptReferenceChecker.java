/*
 * Narrows the JavaScript reference checks for CoffeeScript by skipping two cases and handing
 * everything else to the base checker.
 */
package org.bralarex.highlighter;

import com.intellij.lang.javascript.psi.JSDefinitionExpression;
import com.intellij.lang.javascript.psi.JSReferenceExpression;
import com.intellij.lang.javascript.psi.JSVariable;
import com.intellij.lang.javascript.validation.JSProblemReporter;
import com.intellij.lang.javascript.validation.JSReferenceChecker;
import com.intellij.psi.ResolveResult;

import org.jetbrains.annotations.NotNull;

public class CoffeeScriptReferenceChecker extends JSReferenceChecker{
  public CoffeeScriptReferenceChecker(@NotNull JSProblemReporter<?> reporter) {
    super(reporter);
  }

  @Override
  public void checkCallReferences(JSReferenceExpression node, boolean isNew) {
    // An unqualified call whose name resolves to exactly one variable is not checked further;
    // qualified calls, and names with zero or several results, go to the base checks.
    ResolveResult[] results = node.multiResolve(false);
    if (results.length == 1 && results[0].getElement() instanceof JSVariable && node.getQualifier() == null) {
      return;
    }
    super.checkCallReferences(node,isNew);
  }

  @Override
  protected void registerQuickFixesForUnresolvedRef(JSReferenceExpression refExpression, ResolveResult[] problemRefs) {
    // No quick fixes are offered for an unresolved reference that is the target of a definition
    // expression.
    if (refExpression.getParent() instanceof JSDefinitionExpression) {
      return;
    }
    super.registerQuickFixesForUnresolvedRef(refExpression,problemRefs);
  }
}
