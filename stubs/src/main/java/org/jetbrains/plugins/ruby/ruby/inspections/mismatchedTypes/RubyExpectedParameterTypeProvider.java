// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.inspections.mismatchedTypes;

import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.psi.PsiElement;
import java.util.List;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.RTypeWithNilability;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods.RArgument;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods.RMethod;
import org.jetbrains.plugins.ruby.ruby.lang.psi.iterators.RBlockCall;

public interface RubyExpectedParameterTypeProvider {
  ExtensionPointName<RubyExpectedParameterTypeProvider> EP_NAME = ExtensionPointName.create("org.jetbrains.plugins.ruby.ruby.expectedParameterTypeProvider");

  RTypeWithNilability getExpectedParameterTypeWithNilability(RMethod method, RArgument parameter);

  RTypeWithNilability getExpectedParameterTypeWithNilability(RBlockCall call, RArgument parameter);

  List<LocalQuickFix> getMismatchedTypeQuickFixes(PsiElement element);
}
