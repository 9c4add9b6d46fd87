// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.codeInsight.resolve.scope.impl;

import com.intellij.psi.PsiElement;
import java.util.Map;
import org.jetbrains.plugins.ruby.ruby.codeInsight.resolve.scope.ScopeHolder;
import org.jetbrains.plugins.ruby.ruby.lang.psi.variables.RIdentifier;
import org.jetbrains.plugins.ruby.ruby.lang.psi.visitors.RubyRecursiveElementVisitor;

/** Collects local declarations while walking a scope; the declaration rules need the Ruby PSI, so it finds none. */
public class LocalVariableDeclarationVisitor extends RubyRecursiveElementVisitor {
  public LocalVariableDeclarationVisitor(ScopeHolder holder) {
  }

  public Map<String, PsiElement> getDeclarationsMap() {
    return Map.of();
  }

  public static boolean isNumberedParameter(ScopeHolder holder, RIdentifier identifier) {
    return false;
  }
}
