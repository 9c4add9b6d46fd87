package org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures;

import com.intellij.model.psi.PsiSymbolDeclaration;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiStructureElement;

/// Represents RAliasStatement, which alias method [getPsiNewName] to [getPsiOldName]
public interface RAliasStatement extends RPsiStructureElement, RControlStructureStatement {
  /**
   * @return alias's old name, old method name for method alias and old global variable name for global variable alias
   */
  @Nullable
  RPsiElement getPsiOldName();

  /**
   * @return alias's new name, new method name for method alias and new global variable name for global variable alias
   */
  @Nullable
  RPsiElement getPsiNewName();

  /**
   * @return alias's new name, new method name for method alias and new global variable name for global variable alias
   */
  @Nullable
  String getNewName();

  /**
   * @return alias's old name, old method name for method alias and old global variable name for global variable alias
   */
  @Nullable
  String getOldName();

  /**
   * @return the value of [RAliasDeclarationType] corresponding to this RAliasStatement
   */
  @NotNull
  RAliasDeclarationType getDeclarationType();

  /**
   * May be null when no symbol declaration is available for this alias.
   */
  @Nullable
  PsiSymbolDeclaration getSymbolDeclaration();

  /**
   * Both checks rest on getDeclarationType, so exactly one of them is true for any statement.
   */
  default boolean isGlobalVariableAlias() {
    return getDeclarationType() == RAliasDeclarationType.GLOBAL_VARIABLE;
  }

  default boolean isMethodAlias() {
    return getDeclarationType() == RAliasDeclarationType.METHOD;
  }
}
