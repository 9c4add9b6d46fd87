/*
 * Models one type variable declared on a single overload of an RBS method member, identified by
 * the member element plus two indexes: which method type (overload) and which type parameter
 * within it. The name and upper bound are not stored but read from the element on each call, so
 * both indexes must stay in range for the current PSI. Equality and hashing use the element and
 * both indexes. Navigation asks the declaration searcher for declarations of this symbol, and the
 * presentation adds the owning method's description when the element's symbol is presentable.
 */
package com.intellij.lang.ruby.rbs.model.impl;

import com.intellij.lang.ruby.rbs.model.api.RbsTypeVariableSymbol;
import com.intellij.lang.ruby.rbs.model.psi.RbsPsiSymbolDeclarationSearcher;
import com.intellij.lang.ruby.rbs.psi.RbsMethodDeclarationElement;
import com.intellij.lang.ruby.rbs.psi.RbsMethodMember;
import com.intellij.lang.ruby.rbs.psi.RbsMethodType;
import com.intellij.lang.ruby.rbs.psi.RbsVariance;
import com.intellij.lang.ruby.rbs.psi.data.RbsMethodTypeSignature;
import com.intellij.lang.ruby.rbs.psi.data.RbsTypeSignature;
import com.intellij.model.Pointer;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.psi.SmartPointerManager;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.SearchScope;
import com.intellij.ruby.rbs.frontback.RbsBundle;
import com.intellij.ruby.rbs.frontback.RbsIcons;

import java.util.Collection;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.model.navigation.NavigatableSymbol;
import org.jetbrains.plugins.ruby.model.navigation.NavigationTarget;
import org.jetbrains.plugins.ruby.model.presentation.PresentableSymbol;
import org.jetbrains.plugins.ruby.model.presentation.SymbolPresentation;
import org.jetbrains.plugins.ruby.model.psi.NavigatablePsiSymbolDeclaration;
import org.jetbrains.plugins.ruby.ruby.lang.TextUtil;

public final class RbsMethodTypeVariableSymbol implements RbsTypeVariableSymbol, NavigatableSymbol, PresentableSymbol {
  private final RbsMethodMember myElement;
  private final int myMethodTypeIndex;
  private final int myTypeVariableIndex;
  /**
   * Null for symbols made through the public constructor; set only on symbols rebuilt by the
   * pointer's restore function, so createPointer can hand back the same pointer.
   */
  private final @Nullable Pointer<RbsMethodTypeVariableSymbol> myPointer;

  public RbsMethodTypeVariableSymbol(@NotNull RbsMethodMember element,
                                     int methodTypeIndex,
                                     int typeVariableIndex) {
    // The pointer starts out null here; createPointer builds one on demand.
    this(element, methodTypeIndex, typeVariableIndex, null);
  }

  private RbsMethodTypeVariableSymbol(@NotNull RbsMethodMember element,
                                      int methodTypeIndex,
                                      int typeVariableIndex,
                                      @Nullable Pointer<RbsMethodTypeVariableSymbol> pointer) {
    myElement = element;
    myMethodTypeIndex = methodTypeIndex;
    myTypeVariableIndex = typeVariableIndex;
    myPointer = pointer;
  }

  @Override
  public @Nullable RbsTypeSignature getDefaultType() {
    // Returns a constant rather than reading the PSI; the same holds for getVariance and
    // isUnchecked.
    return null;
  }

  @Override
  public @NotNull RbsVariance getVariance() {
    return RbsVariance.INVARIANT;
  }

  @Override
  public @NotNull Pointer<RbsMethodTypeVariableSymbol> createPointer() {
    // Reusing the stored pointer keeps repeated pointer-and-dereference cycles from wrapping a new
    // pointer around the old one each time; both indexes are captured from this instance and
    // carried into every restored symbol.
    if (myPointer != null) {
      return myPointer;
    }

    // Symbols restored from the pointer keep a reference to that same pointer
    return Pointer.uroborosPointer(
      SmartPointerManager.createPointer(myElement),
      (element, selfPointer) -> new RbsMethodTypeVariableSymbol(element, myMethodTypeIndex, myTypeVariableIndex, selfPointer)
    );
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    RbsMethodTypeVariableSymbol symbol = (RbsMethodTypeVariableSymbol)o;
    // myPointer is left out, so a symbol restored from a pointer equals the one that created it.
    return myElement.equals(symbol.myElement) &&
           myMethodTypeIndex == symbol.myMethodTypeIndex &&
           myTypeVariableIndex == symbol.myTypeVariableIndex;
  }

  public @NotNull RbsMethodDeclarationElement getElement() {
    return myElement;
  }

  public int getMethodTypeIndex() {
    return myMethodTypeIndex;
  }

  @Override
  @NlsSafe
  public @NotNull String getName() {
    // Both get calls throw IndexOutOfBoundsException if an index is out of range; for example,
    // method type index 1 and type variable index 0 name the first type variable of the second
    // overload.
    RbsMethodTypeSignature methodTypeSignature = myElement.getMethodTypeSignatures().get(myMethodTypeIndex);
    return methodTypeSignature.getTypeVariableNames().get(myTypeVariableIndex);
  }

  @Override
  public @NotNull Collection<? extends NavigationTarget> getNavigationTargets(@NotNull Project project) {
    // allScope is the widest scope, so declarations in any project or library file are found; the
    // targets are sorted by their natural order and returned as an unmodifiable list.
    SearchScope maximalSearchScope = GlobalSearchScope.allScope(project);
    return RbsPsiSymbolDeclarationSearcher
      .getDeclarations(project, maximalSearchScope, this).stream()
      .map(NavigatablePsiSymbolDeclaration::getNavigationTarget)
      .sorted()
      .toList();
  }

  @Override
  public @NotNull SymbolPresentation getPresentation() {
    String name = getName();
    String shortDescription = RbsBundle.message("rbs.model.type.variable.shortDescription", name);
    // When the method's symbol is not presentable, only the three-argument presentation without a
    // long description is built.
    if (myElement.getSymbol() instanceof PresentableSymbol methodSymbol) {
      // Decapitalized so the method's short description can be embedded mid-sentence in the long
      // description.
      String methodDescription = TextUtil.decapitalize(methodSymbol.getPresentation().shortDescription());
      String longDescription = RbsBundle.message("rbs.model.type.variable.longDescription", name, methodDescription);
      return new SymbolPresentation(RbsIcons.RBS_TYPE_VARIABLE_ICON, name, shortDescription, longDescription);
    }
    return new SymbolPresentation(RbsIcons.RBS_TYPE_VARIABLE_ICON, name, shortDescription);
  }

  public int getTypeVariableIndex() {
    return myTypeVariableIndex;
  }

  @Override
  public @Nullable RbsTypeSignature getUpperBound() {
    // This reads getMethodTypeList while getName reads getMethodTypeSignatures, so the same index
    // must pick the same overload in both lists; requireNonNull throws if that type parameter
    // entry is null.
    RbsMethodType methodType = myElement.getMethodTypeList().get(myMethodTypeIndex);
    return Objects.requireNonNull(methodType.getTypeParameters().get(myTypeVariableIndex)).getUpperBound();
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields that equals compares, so equal symbols share a hash.
    return Objects.hash(myElement, myMethodTypeIndex, myTypeVariableIndex);
  }

  @Override
  public boolean isUnchecked() {
    return false;
  }
}
