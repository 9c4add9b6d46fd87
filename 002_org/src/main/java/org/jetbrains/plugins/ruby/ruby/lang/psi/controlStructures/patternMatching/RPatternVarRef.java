/*
 * A pattern-matching element that refers to a variable; the variable expression may be null.
 */
package org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.patternMatching;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.expressions.RExpression;

public interface RPatternVarRef extends RPsiElement {
  @Nullable RExpression getVariable();
}
