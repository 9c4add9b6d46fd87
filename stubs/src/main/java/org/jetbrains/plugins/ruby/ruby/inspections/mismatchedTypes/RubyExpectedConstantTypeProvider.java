// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.inspections.mismatchedTypes;

import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.psi.PsiElement;
import java.util.List;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.RTypeWithNilability;
import org.jetbrains.plugins.ruby.ruby.lang.psi.variables.RConstant;

public interface RubyExpectedConstantTypeProvider {
  ExtensionPointName<RubyExpectedConstantTypeProvider> EP_NAME = ExtensionPointName.create("org.jetbrains.plugins.ruby.ruby.expectedConstantTypeProvider");

  RTypeWithNilability getExpectedConstantTypeWithNilability(RConstant constant);

  List<LocalQuickFix> getMismatchedTypeQuickFixes(PsiElement element);
}
