// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.codeInsight.resolve.scope;

import java.util.Collection;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.Type;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;

public interface ScopeVariable {
  String getName();

  Collection<RPsiElement> getDeclarations();

  Type getType();

  RPsiElement getScope();

  RPsiElement getFirstDeclaration();

  boolean isSet();

  boolean isUsed();

  void setUsed();

  boolean isSame(ScopeVariable other);
}
