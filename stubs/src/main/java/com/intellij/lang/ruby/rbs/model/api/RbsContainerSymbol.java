// Stand-in for the RBS support of the Ruby plugin: only the members this program calls.
package com.intellij.lang.ruby.rbs.model.api;

import com.intellij.lang.ruby.rbs.util.Fqn;
import com.intellij.model.Pointer;
import org.jetbrains.plugins.ruby.model.presentation.PresentableSymbol;

public interface RbsContainerSymbol extends PresentableSymbol {
  @Override
  Pointer<? extends RbsContainerSymbol> createPointer();

  Fqn getFqn();

  default String getName() {
    return getFqn().getName();
  }
}
