// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.inspections.mismatchedTypes;

import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.psi.PsiElement;
import java.util.List;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.RType;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.RTypeWithNilability;
import org.jetbrains.plugins.ruby.ruby.inspections.RubyInspectionVisitor;

/** Reports a mismatch of expected and actual types; the reporting lives in the type inference, which is not here: nothing is reported. */
public class RubyMismatchedTypeVisitor extends RubyInspectionVisitor {
  public RubyMismatchedTypeVisitor(ProblemsHolder holder) {
    super(holder);
  }

  protected void checkExpectedType(RType expected, RType actual, PsiElement element, List<LocalQuickFix> fixes) {
  }

  protected void checkExpectedNilability(RTypeWithNilability expected, RTypeWithNilability actual, PsiElement element, List<LocalQuickFix> fixes) {
  }
}
