// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.codeInsight;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.psi.PsiElement;
import java.util.Map;
import org.jetbrains.plugins.ruby.ruby.codeInsight.resolve.scope.ScopeHolder;

public interface RubyLocalVariablesProvider {
  ExtensionPointName<RubyLocalVariablesProvider> EP_NAME = ExtensionPointName.create("org.jetbrains.plugins.ruby.localVariablesProvider");

  Map<String, PsiElement> collectDeclarations(ScopeHolder holder);
}
