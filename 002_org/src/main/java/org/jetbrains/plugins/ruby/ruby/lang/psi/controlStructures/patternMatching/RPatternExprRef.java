/*
 * A pattern-matching element that wraps a grouped expression, which is always present.
 */
package org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.patternMatching;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.expressions.RGroupedExpression;

public interface RPatternExprRef extends RPsiElement {
  @NotNull RGroupedExpression getGroupedExpression();
}
