// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.codeInsight.resolve.scope.impl;

import com.intellij.codeInsight.controlflow.Instruction;
import com.intellij.psi.PsiElement;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import org.jetbrains.plugins.ruby.ruby.codeInsight.resolve.scope.Scope;
import org.jetbrains.plugins.ruby.ruby.codeInsight.resolve.scope.ScopeHolder;
import org.jetbrains.plugins.ruby.ruby.codeInsight.resolve.scope.ScopeVariable;
import org.jetbrains.plugins.ruby.ruby.lang.psi.variables.RIdentifier;

/** The variables of a scope come from the control-flow analysis, which is not here: none is declared. */
public class ScopeImpl implements Scope {
  /**
   * The holder is ignored in this stub, unlike the plugin's scope, which reads its variables
   * through it, so every lookup below gives an empty result or null for any holder.
   */
  public ScopeImpl(ScopeHolder holder) {
  }

  @Override
  public Collection<ScopeVariable> getDeclaredVariables(PsiElement elementInScope) {
    return List.of();
  }

  @Override
  public ScopeVariable getDeclaredVariable(PsiElement elementInScope, String name) {
    return null;
  }

  @Override
  public ScopeVariable getDeclaredVariable(Instruction instruction, String name) {
    return null;
  }

  @Override
  public List<PsiElement> getLocalVariables(PsiElement elementInScope, PsiElement reference) {
    return List.of();
  }

  @Override
  public PsiElement getLocalVariable(PsiElement elementInScope, String name) {
    return null;
  }

  @Override
  public List<RIdentifier> getNumberedParameters(PsiElement scopeElement) {
    return List.of();
  }

  @Override
  public Map<String, ScopeVariable> getOuterScopeVariables() {
    return Map.of();
  }

  @Override
  public List<String> getScopeVariableNames(PsiElement elementInScope) {
    return List.of();
  }

  @Override
  public List<String> getAllScopeVariableNames() {
    return List.of();
  }

  @Override
  public Map<String, ScopeVariable> getAllDeclaredVariables() {
    return Map.of();
  }
}
