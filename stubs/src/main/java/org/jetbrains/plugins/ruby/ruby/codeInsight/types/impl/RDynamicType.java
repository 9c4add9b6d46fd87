// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.codeInsight.types.impl;

import com.intellij.openapi.util.Condition;
import com.intellij.psi.PsiElement;
import java.util.Collection;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure.Symbol;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.RType;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.computable.RSymbolBasedTypeComputable;

/** A type whose members are made up as they are asked for; it keeps what it is given. */
public class RDynamicType implements RType {
  private final Symbol mySymbol;
  private Condition<String> myDynamicMembers;
  private RSymbolBasedTypeComputable myMembersReturnTypeComputable;

  public RDynamicType(Symbol symbol) {
    mySymbol = symbol;
  }

  public void addDynamicMembers(Condition<String> condition) {
    myDynamicMembers = condition;
  }

  public void setMembersReturnTypeComputable(RSymbolBasedTypeComputable computable) {
    myMembersReturnTypeComputable = computable;
  }

  @Override
  public Collection<? extends Symbol> getMembers(Symbol.Filter filter, PsiElement invocationPoint) {
    return mySymbol == null ? java.util.List.of() : mySymbol.getMembers();
  }

  @Override
  public boolean isTyped() {
    return true;
  }
}
