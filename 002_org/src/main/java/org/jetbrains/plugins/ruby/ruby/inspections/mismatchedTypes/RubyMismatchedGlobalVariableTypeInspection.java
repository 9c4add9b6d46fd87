/*
 * Checks assignments to Ruby global variables by comparing the inferred type of the assigned value
 * with the expected type from every registered expected-global-variable-type provider. A fresh
 * visitor is built for each pass and carries its own copy of the nilability option. Only plain
 * global-variable targets are examined, with no qualified form. The value's type is inferred once
 * and then checked against each provider's answer, with nilability compared only when the option
 * is enabled.
 */
package org.jetbrains.plugins.ruby.ruby.inspections.mismatchedTypes;

import com.intellij.codeInspection.LocalInspectionTool;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.codeInspection.options.OptPane;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.util.ObjectUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.RBundle;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.RType;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.RTypeWithNilability;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.expressions.RAssignmentExpression;
import org.jetbrains.plugins.ruby.ruby.lang.psi.variables.RGlobalVariable;

import static com.intellij.codeInspection.options.OptPane.checkbox;
import static com.intellij.codeInspection.options.OptPane.pane;

/**
 * This inspection provides capabilities like type checking (to some extent) for assignments with global variables.
 */
public final class RubyMismatchedGlobalVariableTypeInspection extends LocalInspectionTool {
  /**
   * The options checkbox binds to this field through the name string "myCheckNilability", so the
   * two must stay in step.
   */
  @SuppressWarnings("WeakerAccess") public boolean myCheckNilability = true;

  @Override
  public @NotNull PsiElementVisitor buildVisitor(@NotNull ProblemsHolder holder, boolean isOnTheFly) {
    // The visitor keeps its own copy of the flag, taken when it is built.
    return new MyVisitor(holder, myCheckNilability);
  }

  @Override
  public @NotNull OptPane getOptionsPane() {
    return pane(checkbox("myCheckNilability", RBundle.message("inspection.mismatched.type.nilability.setting")));
  }
  private static final  class MyVisitor extends RubyMismatchedTypeVisitor {
    private final boolean myCheckNilability;

    private MyVisitor(@NotNull ProblemsHolder holder, boolean checkNilability) {
      super(holder);
      myCheckNilability = checkNilability;
    }

    @Override
    public void visitRAssignmentExpression(@NotNull RAssignmentExpression assignment) {
      // A target such as $x in `$x = 1` passes; any other target casts to null and is ignored.
      final RGlobalVariable globalVariable = ObjectUtils.tryCast(assignment.getObject(), RGlobalVariable.class);
      if (globalVariable == null) return;

      RPsiElement value = assignment.getValue();
      if (value == null) return;

      final var actualTypeWithNilability = RTypeWithNilability.fromPsiElement(value);
      // If no type can be inferred for the value, there is nothing to compare and all providers
      // are skipped.
      if (actualTypeWithNilability.isEmpty()) return;

      RubyExpectedGlobalVariableTypeProvider.EP_NAME.getExtensionList().forEach(extension -> {
        final var typeWithNilability = extension.getExpectedGlobalVariableTypeWithNilability(globalVariable);
        // A provider with no expectation for this variable is skipped, and the loop continues with
        // the next provider.
        if (typeWithNilability == null) return;
        final var expectedType = typeWithNilability.getType();
        final RType actualType = actualTypeWithNilability.getType();
        checkExpectedType(expectedType, actualType, value, extension.getMismatchedTypeQuickFixes(value));
        if (myCheckNilability) {
          // Nilability is compared against the full expected type-with-nilability, not just its
          // type part.
          checkExpectedNilability(typeWithNilability, actualTypeWithNilability, value, extension.getMismatchedTypeQuickFixes(value));
        }
      });
    }
  }
}
