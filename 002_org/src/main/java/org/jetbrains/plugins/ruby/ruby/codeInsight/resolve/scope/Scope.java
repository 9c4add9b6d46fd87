package org.jetbrains.plugins.ruby.ruby.codeInsight.resolve.scope;

import com.intellij.codeInsight.controlflow.Instruction;
import com.intellij.psi.PsiElement;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.lang.psi.variables.RIdentifier;

/**
 * Class holding all the variable declarations in a scope.
 */

public interface Scope {

  /**
   * elementInScope may be the scope owner or any element inside it; the result covers the scope it
   * falls in.
   */
  @NotNull
  Collection<ScopeVariable> getDeclaredVariables(@NotNull PsiElement elementInScope);

  /**
   * Single-name lookup among the same variables that getDeclaredVariables returns for
   * elementInScope; null when the name is not declared there.
   */
  @Nullable
  ScopeVariable getDeclaredVariable(@NotNull PsiElement elementInScope, @NotNull final String name);

  /**
   * Searches the local, parameter and outer variable in declaration block (the block, which declared the variable).
   *
   * @param instruction Control flow instruction to search variable for.
   * @param name        variable name
   * @return variable of this name assigned to this instruction if found, otherwise null.
   */
  @Nullable
  ScopeVariable getDeclaredVariable(@NotNull Instruction instruction, @NotNull final String name);

  /**
   * @param elementInScope This scope element (maybe exact explicit ruby scope owner, or any inner element, we should get the corresponding scope anyway)
   * @param reference      reference which we are searching variables for
   * @return list of local variables for this reference
   */
  List<PsiElement> getLocalVariables(@NotNull PsiElement elementInScope, @NotNull final PsiElement reference);

  /**
   * @param elementInScope this is exact scope owner, or any element inside scope, so that we can calculate the exact scope
   * @param name           name to search local variables for
   * @return local variable declaration if any, otherwise null
   */
  @Nullable
  PsiElement getLocalVariable(@NotNull PsiElement elementInScope, @NotNull final String name);

  /**
   * Searches numbered parameters in the scope
   */
  @NotNull
  List<RIdentifier> getNumberedParameters(@NotNull PsiElement scopeElement);

  /**
   * Keyed by name; takes no element, so the result does not depend on a position inside the scope.
   */
  Map<String, ScopeVariable> getOuterScopeVariables();

  /**
   * @param elementInScope scope owner or any element inside the scope
   */
  @NotNull
  List<String> getScopeVariableNames(@NotNull PsiElement elementInScope);

  /**
   * Unlike getScopeVariableNames, takes no element and so is not narrowed to one position inside
   * the scope.
   */
  @NotNull
  List<String> getAllScopeVariableNames();

  /**
   * Keyed by variable name, so one entry per name.
   */
  Map<String, ScopeVariable> getAllDeclaredVariables();
}
