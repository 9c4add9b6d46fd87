/*
 * Represents a module function named inside an RBS container, identified only by the container
 * symbol and the name. As a syntactic-sugar symbol it expands on request into two ordinary method
 * symbols, a public singleton one and a private instance one, both pointing back to this symbol.
 * Its pointer is a hard pointer to this instance, and equality and hashing use the container and
 * the name. Navigation asks the declaration searcher for this symbol's declarations, and the
 * presentation embeds the container's long description.
 */
package com.intellij.lang.ruby.rbs.model.impl;

import com.intellij.lang.ruby.rbs.model.api.RbsContainerSymbol;
import com.intellij.lang.ruby.rbs.model.api.RbsSyntacticSugarSymbol;
import com.intellij.lang.ruby.rbs.model.psi.RbsPsiSymbolDeclarationSearcher;
import com.intellij.lang.ruby.rbs.psi.RbsDeclarationType;
import com.intellij.lang.ruby.rbs.util.Fqn;
import com.intellij.model.Pointer;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.SearchScope;
import com.intellij.ruby.rbs.frontback.RbsBundle;
import com.intellij.ruby.rbs.frontback.RbsIcons;
import com.intellij.ruby.rbs.frontback.psi.RbsVisibility;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.model.navigation.NavigatableSymbol;
import org.jetbrains.plugins.ruby.model.navigation.NavigationTarget;
import org.jetbrains.plugins.ruby.model.presentation.PresentableSymbol;
import org.jetbrains.plugins.ruby.model.presentation.SymbolPresentation;
import org.jetbrains.plugins.ruby.model.psi.NavigatablePsiSymbolDeclaration;
import org.jetbrains.plugins.ruby.ruby.lang.TextUtil;

public final class RbsModuleMethodSymbol implements RbsSyntacticSugarSymbol, NavigatableSymbol, PresentableSymbol {
  private final RbsContainerSymbol myContainer;
  @NlsSafe
  private final String myName;

  public RbsModuleMethodSymbol(@NotNull RbsContainerSymbol container, @NlsSafe @NotNull String name) {
    myContainer = container;
    myName = name;
  }

  @Override
  public @NotNull Pointer<RbsModuleMethodSymbol> createPointer() {
    // A hard pointer returns this exact instance when dereferenced; nothing is re-resolved from
    // the PSI.
    return Pointer.hardPointer(this);
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    RbsModuleMethodSymbol symbol = (RbsModuleMethodSymbol)o;
    // Two instances with an equal container and name are interchangeable, for example as map keys.
    return myContainer.equals(symbol.myContainer) && myName.equals(symbol.myName);
  }

  public @NotNull Fqn getContainerFqn() {
    return myContainer.getFqn();
  }

  public @NotNull RbsContainerSymbol getContainerSymbol() {
    return myContainer;
  }

  /**
   * Each call builds a fresh two-element immutable list; both method symbols share the container
   * and the name and receive this symbol as their last constructor argument.
   */
  @Override
  public @NotNull List<RbsMethodSymbol> getDynamicSymbols(@NotNull Project project, @NotNull SearchScope searchScope) {
    // A module function is both a public singleton method and a private instance method
    return List.of(
      new RbsMethodSymbol(
        RbsVisibility.PUBLIC_VISIBILITY, RbsDeclarationType.SINGLETON_DECLARATION, myContainer, myName, this
      ),
      new RbsMethodSymbol(
        RbsVisibility.PRIVATE_VISIBILITY, RbsDeclarationType.INSTANCE_DECLARATION, myContainer, myName, this
      )
    );
  }

  public @NlsSafe @NotNull String getName() {
    return myName;
  }

  @Override
  public @NotNull Collection<? extends NavigationTarget> getNavigationTargets(@NotNull Project project) {
    // Searches the whole project scope, then sorts the targets by their natural order into an
    // unmodifiable list.
    SearchScope maximalSearchScope = GlobalSearchScope.allScope(project);
    return RbsPsiSymbolDeclarationSearcher
      .getDeclarations(project, maximalSearchScope, this).stream()
      .map(NavigatablePsiSymbolDeclaration::getNavigationTarget)
      .sorted()
      .toList();
  }

  @Override
  public @NotNull SymbolPresentation getPresentation() {
    // The container's long description is decapitalized so it reads mid-sentence inside this
    // symbol's long description, while the short description uses only the name.
    String containerDescription = TextUtil.decapitalize(myContainer.getPresentation().longDescription());
    String shortDescription = RbsBundle.message("rbs.model.module.method.shortDescription", myName);
    String longDescription = RbsBundle.message("rbs.model.module.method.longDescription", myName, containerDescription);
    return new SymbolPresentation(RbsIcons.RBS_MODULE_METHOD_ICON, myName, shortDescription, longDescription);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares.
    return Objects.hash(myContainer, myName);
  }

  @Override
  public @NotNull String toString() {
    return "RbsModuleMethodSymbol{" +
           "myContainer=" + myContainer +
           ", myName='" + myName + '\'' +
           '}';
  }
}
