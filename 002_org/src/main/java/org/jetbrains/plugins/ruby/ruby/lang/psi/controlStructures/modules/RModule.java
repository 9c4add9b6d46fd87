/*
 * Describes a Ruby module definition as a PSI element. It has a name element and a qualified name,
 * either of which may be null. Through its parent interfaces it holds fields, constants, methods
 * and documentation symbols and acts as a namespace for resolution.
 */
package org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.modules;

import com.intellij.psi.PsiNameIdentifierOwner;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.codeInsight.resolve.scope.RNamespace;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RubySuppressionHolder;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.names.RName;
import org.jetbrains.plugins.ruby.ruby.lang.psi.expressions.RExpression;
import org.jetbrains.plugins.ruby.ruby.lang.psi.holders.RConstantHolder;
import org.jetbrains.plugins.ruby.ruby.lang.psi.holders.RDocumentationSymbolsHolder;
import org.jetbrains.plugins.ruby.ruby.lang.psi.holders.RFieldHolder;
import org.jetbrains.plugins.ruby.ruby.lang.psi.holders.RMethodHolder;

public interface RModule extends PsiNameIdentifierOwner,
                                 RExpression,
                                 RNamespace,
                                 RFieldHolder,
                                 RConstantHolder,
                                 RMethodHolder,
                                 RDocumentationSymbolsHolder,
                                 RubySuppressionHolder {

  @Nullable
  RName getModuleName();

  @Nullable
  String getQualifiedName();

  /**
   * allMatch is true for an empty stream, so a module with no statements counts as a namespace.
   * Nested modules count too, because RModule is itself an RMethodHolder.
   */
  default boolean isNamespace() {
    return getStatements().stream().allMatch(it -> it instanceof RMethodHolder);
  }
}
