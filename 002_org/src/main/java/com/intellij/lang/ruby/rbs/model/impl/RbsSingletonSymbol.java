/*
 * Represents the singleton side of an RBS class or module by wrapping that symbol and delegating
 * identity, FQN and pointer creation to it. Its superclass is derived Ruby-style: BasicObject's
 * singleton maps to Class, a module's to Module, and a class's to the singleton of its superclass.
 * Results are cached per project and scope in RbsSymbolsCache. The static find wraps every class
 * and module matching an FQN.
 */
package com.intellij.lang.ruby.rbs.model.impl;

import com.github.benmanes.caffeine.cache.Cache;
import com.intellij.lang.ruby.rbs.model.api.RbsContainerSymbol;
import com.intellij.lang.ruby.rbs.model.cache.RbsSymbolsCache;
import com.intellij.lang.ruby.rbs.util.Fqn;
import com.intellij.lang.ruby.rbs.util.RbsFqns;
import com.intellij.model.Pointer;
import com.intellij.model.Symbol;
import com.intellij.openapi.project.Project;
import com.intellij.psi.search.SearchScope;
import com.intellij.ruby.rbs.frontback.RbsBundle;
import com.intellij.ruby.rbs.frontback.RbsIcons;
import com.intellij.util.concurrency.ThreadingAssertions;
import com.intellij.util.concurrency.annotations.RequiresBackgroundThread;
import com.intellij.util.concurrency.annotations.RequiresReadLock;
import com.intellij.util.containers.ContainerUtil;

import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.model.presentation.SymbolPresentation;

public final class RbsSingletonSymbol implements RbsContainerSymbol {

  private final @NotNull RbsContainerSymbol myOriginalSymbol;

  public RbsSingletonSymbol(@NotNull RbsContainerSymbol originalSymbol) {
    myOriginalSymbol = originalSymbol;
  }

  @Override
  public @NotNull Pointer<RbsSingletonSymbol> createPointer() {
    // Dereferencing re-wraps whatever the original's pointer restores, so this pointer stays valid
    // exactly as long as the wrapped symbol's does.
    return Pointer.delegatingPointer(myOriginalSymbol.createPointer(), RbsSingletonSymbol::new);
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (this == other) return true;
    if (other == null || getClass() != other.getClass()) return false;
    RbsSingletonSymbol that = (RbsSingletonSymbol)other;
    // Equality rests only on the wrapped symbol, matching hashCode, so separately created wrappers
    // of one class collapse to one cache key.
    return myOriginalSymbol.equals(that.myOriginalSymbol);
  }

  @Override
  public @NotNull Fqn getFqn() {
    return myOriginalSymbol.getFqn();
  }

  public @NotNull RbsContainerSymbol getOriginalSymbol() {
    return myOriginalSymbol;
  }

  @RequiresBackgroundThread(generateAssertion = false)
  public @Nullable RbsContainerSymbol getSuperclassSymbol(@NotNull Project project, @NotNull SearchScope searchScope) {
    Cache<Symbol, List<RbsContainerSymbol>> cache = RbsSymbolsCache.getInstance(project, searchScope).getSuperclasses();
    // The cache is keyed by this wrapper, which works only because equals and hashCode delegate to
    // the wrapped symbol.
    var cachedValue = cache.getIfPresent(this);
    if (cachedValue != null) {
      // An empty list is cached too, so a missing superclass is not searched again; getOnlyItem
      // then yields null.
      return ContainerUtil.getOnlyItem(cachedValue);
    }
    var superclassSymbols = getSuperclassSymbols(project, searchScope);
    cache.put(this, superclassSymbols);
    return ContainerUtil.getOnlyItem(superclassSymbols);
  }

  @Override
  public @NotNull SymbolPresentation getPresentation() {
    var name = getName();
    var shortDescription = RbsBundle.message("rbs.model.singleton.shortDescription", name);
    var fqnTo = getFqn().split();
    // A top-level FQN has no valid parent, so only the short description is shown.
    if (fqnTo.getParent() == Fqn.INVALID) {
      return new SymbolPresentation(RbsIcons.RBS_CLASS_ICON, name, shortDescription);
    }
    var longDescription = RbsBundle.message("rbs.model.singleton.longDescription", name, fqnTo.getParent().join());
    return new SymbolPresentation(RbsIcons.RBS_CLASS_ICON, name, shortDescription, longDescription);
  }

  @Override
  public int hashCode() {
    return myOriginalSymbol.hashCode();
  }

  @Override
  public @NotNull String toString() {
    return "RbsSingletonSymbol{" +
           "myOriginalSymbol=" + myOriginalSymbol +
           '}';
  }

  private @NotNull List<RbsContainerSymbol> getSuperclassSymbols(@NotNull Project project, @NotNull SearchScope searchScope) {
    var fqn = getFqn();
    // Checked before the type tests, so BasicObject's singleton resolves to Class even without a
    // superclass of its own.
    if (fqn.isEquivalentTo(RbsFqns.BASIC_OBJECT_FQN)) {
      return List.of(new RbsClassSymbol(RbsFqns.CLASS_FQN));
    }
    if (myOriginalSymbol instanceof RbsClassSymbol originalSymbol) {
      // For class Foo < Bar this yields Bar, which is wrapped so Foo's singleton inherits from
      // Bar's singleton; with no superclass found, control reaches the empty list.
      var superclassSymbol = originalSymbol.getSuperclassSymbol(project, searchScope);
      if (superclassSymbol != null) {
        return List.of(new RbsSingletonSymbol(superclassSymbol));
      }
    }
    else if (myOriginalSymbol instanceof RbsModuleSymbol) {
      // A module's singleton is an instance of Module, so Module stands in as its superclass.
      return List.of(new RbsClassSymbol(RbsFqns.MODULE_FQN));
    }
    return Collections.emptyList();
  }

  @RequiresReadLock
  @RequiresBackgroundThread(generateAssertion = false)
  public static @NotNull Stream<RbsSingletonSymbol> find(@NotNull Project project, @NotNull SearchScope searchScope, @NotNull Fqn fqn) {
    ThreadingAssertions.softAssertReadAccess();
    // Class matches come before module matches, and one FQN may produce wrappers of both kinds.
    return Stream.concat(RbsClassSymbol.find(project, searchScope, fqn).stream(), RbsModuleSymbol.find(project, searchScope, fqn).stream()).
      map(RbsSingletonSymbol::new);
  }
}
