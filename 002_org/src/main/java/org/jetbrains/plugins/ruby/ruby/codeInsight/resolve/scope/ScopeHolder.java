package org.jetbrains.plugins.ruby.ruby.codeInsight.resolve.scope;

import com.intellij.psi.PsiElement;

import java.util.Collections;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Element owning a scope and its control flow.
 */
public interface ScopeHolder extends ControlFlowHolder {
  /**
   * Scope of method and method params
   */
  @NotNull
  Scope getScope();

  /**
   * @return map from identifier name to its variable declaration element
   */
  default @NotNull Map<String, PsiElement> getVariableDeclarations() {
    // Empty unless overridden; ScopeUtil.computeLocalVariableDeclarations builds a map of this
    // shape.
    return Collections.emptyMap();
  }
}
