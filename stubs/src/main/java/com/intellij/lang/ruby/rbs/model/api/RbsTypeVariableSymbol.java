// Stand-in for the RBS support of the Ruby plugin: only the members this program calls.
package com.intellij.lang.ruby.rbs.model.api;

import com.intellij.lang.ruby.rbs.psi.RbsVariance;
import com.intellij.lang.ruby.rbs.psi.data.RbsTypeSignature;
import com.intellij.model.Symbol;

public interface RbsTypeVariableSymbol extends Symbol {
  String getName();

  RbsTypeSignature getDefaultType();

  RbsTypeSignature getUpperBound();

  RbsVariance getVariance();

  boolean isUnchecked();
}
