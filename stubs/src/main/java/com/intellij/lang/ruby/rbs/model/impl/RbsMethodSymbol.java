// Stand-in for the RBS support of the Ruby plugin: only the members this program calls.
package com.intellij.lang.ruby.rbs.model.impl;

import com.intellij.lang.ruby.rbs.model.api.RbsContainerSymbol;
import com.intellij.lang.ruby.rbs.psi.RbsDeclarationType;
import com.intellij.model.Pointer;
import com.intellij.model.Symbol;
import com.intellij.ruby.rbs.frontback.psi.RbsVisibility;

public class RbsMethodSymbol implements Symbol {
  private final RbsVisibility myVisibility;
  private final RbsDeclarationType myDeclarationType;
  private final RbsContainerSymbol myContainer;
  private final String myName;
  private final Symbol mySource;

  public RbsMethodSymbol(RbsVisibility visibility, RbsDeclarationType declarationType, RbsContainerSymbol container, String name, Symbol source) {
    myVisibility = visibility;
    myDeclarationType = declarationType;
    myContainer = container;
    myName = name;
    mySource = source;
  }

  public RbsVisibility getVisibility() {
    return myVisibility;
  }

  public RbsDeclarationType getDeclarationType() {
    return myDeclarationType;
  }

  public RbsContainerSymbol getContainer() {
    return myContainer;
  }

  public String getName() {
    return myName;
  }

  @Override
  public Pointer<RbsMethodSymbol> createPointer() {
    return Pointer.hardPointer(this);
  }
}
