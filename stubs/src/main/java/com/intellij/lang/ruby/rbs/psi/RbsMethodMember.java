// Stand-in for the RBS support of the Ruby plugin: only the members this program calls.
package com.intellij.lang.ruby.rbs.psi;

import com.intellij.lang.ruby.rbs.psi.data.RbsMethodTypeSignature;
import com.intellij.model.Symbol;
import java.util.List;

public interface RbsMethodMember extends RbsMethodDeclarationElement {
  List<RbsMethodTypeSignature> getMethodTypeSignatures();

  List<RbsMethodType> getMethodTypeList();

  Symbol getSymbol();
}
