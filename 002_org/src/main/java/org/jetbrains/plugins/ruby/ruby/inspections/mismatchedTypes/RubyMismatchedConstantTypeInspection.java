/*
 * Checks assignments to Ruby constants by comparing the inferred type of the assigned value with
 * the expected type that each registered expected-constant-type provider supplies. buildVisitor
 * creates a fresh visitor for each pass and copies the nilability option into it. For each
 * assignment, the visitor finds the target constant, infers the value's type once, asks every
 * provider for an expected type, and hands both types to the inherited type check. It runs the
 * nilability check only when the option is on.
 */
package org.jetbrains.plugins.ruby.ruby.inspections.mismatchedTypes;

import com.intellij.codeInspection.LocalInspectionTool;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.codeInspection.options.OptPane;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.util.ObjectUtils;
import com.intellij.util.containers.ContainerUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.RBundle;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.RType;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.RTypeWithNilability;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.expressions.RAssignmentExpression;
import org.jetbrains.plugins.ruby.ruby.lang.psi.references.RColonReference;
import org.jetbrains.plugins.ruby.ruby.lang.psi.variables.RConstant;

import static com.intellij.codeInspection.options.OptPane.checkbox;
import static com.intellij.codeInspection.options.OptPane.pane;

public final class RubyMismatchedConstantTypeInspection extends LocalInspectionTool {
  /**
   * The options checkbox refers to this field by the string "myCheckNilability", so renaming the
   * field means changing that string too.
   */
  @SuppressWarnings("WeakerAccess") public boolean myCheckNilability = true;

  @Override
  public @NotNull PsiElementVisitor buildVisitor(@NotNull ProblemsHolder holder, boolean isOnTheFly) {
    // The visitor gets a copy of the flag's current value, so toggling the option later does not
    // affect a visitor that already exists.
    return new MyVisitor(holder, myCheckNilability);
  }

  @Override
  public @NotNull OptPane getOptionsPane() {
    return pane(checkbox("myCheckNilability", RBundle.message("inspection.mismatched.type.nilability.setting")));
  }

  private static final class MyVisitor extends RubyMismatchedTypeVisitor {
    private final boolean myCheckNilability;

    private MyVisitor(@NotNull ProblemsHolder holder, boolean checkNilability) {
      super(holder);
      myCheckNilability = checkNilability;
    }

    @Override
    public void visitRAssignmentExpression(@NotNull RAssignmentExpression assignment) {
      // Assignments whose target is not a constant end here.
      final RConstant constant = getConstant(assignment);
      if (constant == null) return;

      RPsiElement value = assignment.getValue();
      if (value == null) return;

      // The actual type is inferred only once and shared by every provider below, and a value with
      // no inferred type is skipped.
      final var actualTypeWithNilability = RTypeWithNilability.fromPsiElement(value);
      if (actualTypeWithNilability.isEmpty()) return;

      // Each provider is consulted on its own, so several providers can each run their checks
      // against the same value.
      RubyExpectedConstantTypeProvider.EP_NAME.getExtensionList().forEach(extension -> {
        final var typeWithNilability = extension.getExpectedConstantTypeWithNilability(constant);
        // The return leaves only this provider's lambda, and the remaining providers are still
        // asked.
        if (typeWithNilability == null) return;
        final var expectedType = typeWithNilability.getType();
        final RType actualType = actualTypeWithNilability.getType();
        // Quick fixes are requested separately for the type check and for the nilability check, so
        // each call gets its own list.
        checkExpectedType(expectedType, actualType, value, extension.getMismatchedTypeQuickFixes(value));
        if (myCheckNilability) {
          checkExpectedNilability(typeWithNilability, actualTypeWithNilability, value, extension.getMismatchedTypeQuickFixes(value));
        }
      });
    }

    @Nullable
    private static RConstant getConstant(@NotNull RAssignmentExpression assignment) {
      PsiElement constantExpression = assignment.getObject();
      if (constantExpression instanceof RColonReference) {
        // In a qualified target such as A::B::C, the last constant C is the one being assigned; an
        // empty constant list yields null and the assignment is skipped.
        return ContainerUtil.getLastItem(((RColonReference)constantExpression).getConstantList());
      }
      // Any other target, such as a local variable, becomes null here.
      return ObjectUtils.tryCast(constantExpression, RConstant.class);
    }
  }
}
