/*
 * Checks the default values of optional parameters in method definitions and block parameter lists
 * against the types that registered expected-parameter-type providers return. For each parameter,
 * the visitor finds the enclosing argument list, decides whether that list belongs to a method or
 * to a block call, and infers the default value's type once. It then asks each provider for an
 * expected type, passing either the method or the block call. The type check runs for every
 * provider that answers; the nilability check runs only when the option, copied in at build time,
 * is on.
 */
package org.jetbrains.plugins.ruby.ruby.inspections.mismatchedTypes;

import com.intellij.codeInspection.LocalInspectionTool;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.codeInspection.options.OptPane;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.RBundle;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.RType;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.RTypeWithNilability;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods.ArgumentInfo;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods.RArgument;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods.RArgumentList;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods.RMethod;
import org.jetbrains.plugins.ruby.ruby.lang.psi.impl.controlStructures.methods.RArgumentListNavigator;
import org.jetbrains.plugins.ruby.ruby.lang.psi.impl.controlStructures.methods.RMethodNavigator;
import org.jetbrains.plugins.ruby.ruby.lang.psi.impl.iterators.RBlockCallNavigator;
import org.jetbrains.plugins.ruby.ruby.lang.psi.iterators.RBlockCall;

import static com.intellij.codeInspection.options.OptPane.checkbox;
import static com.intellij.codeInspection.options.OptPane.pane;

public final class RubyMismatchedParameterTypeInspection extends LocalInspectionTool {
  /**
   * The options pane binds its checkbox to this field by name string.
   */
  @SuppressWarnings("WeakerAccess") public boolean myCheckNilability = true;

  @Override
  public @NotNull PsiElementVisitor buildVisitor(@NotNull ProblemsHolder holder, boolean isOnTheFly) {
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
    public void visitRArgument(@NotNull RArgument parameter) {
      final ArgumentInfo.Type type = parameter.getType();

      // Parameters that are not optional are not examined further.
      if (!type.isOptional()) return;

      // A parameter outside any argument list cannot be tied to a method or block, so it is
      // skipped.
      final RArgumentList parameterList = RArgumentListNavigator.getByArgument(parameter);
      if (parameterList == null) return;

      final RMethod method = RMethodNavigator.getByParameters(parameterList);
      final RBlockCall call = RBlockCallNavigator.getByBlockParameters(parameterList);
      // The same list is tested both as method parameters and as block parameters; if it is
      // neither, there is no provider context to ask.
      if (method == null && call == null) return;

      final RPsiElement value = parameter.getValue();
      // An optional parameter without a value expression has nothing to type-check.
      if (value == null) return;

      final var actualTypeWithNilability = RTypeWithNilability.fromPsiElement(value);
      // Inference runs only once, outside the loop, so every provider compares against the same
      // actual type.
      if (actualTypeWithNilability.isEmpty()) return;

      RubyExpectedParameterTypeProvider.EP_NAME.getExtensionList().forEach(extension -> {
        final RTypeWithNilability typeWithNilability;
        // When both a method and a block call were found, the method overload is the one used.
        if (method != null) {
          typeWithNilability = extension.getExpectedParameterTypeWithNilability(method, parameter);
        } else {
          typeWithNilability = extension.getExpectedParameterTypeWithNilability(call, parameter);
        }
        // The return skips only this provider.
        if (typeWithNilability == null) return;
        final var expectedType = typeWithNilability.getType();
        final RType actualType = actualTypeWithNilability.getType();
        checkExpectedType(expectedType, actualType, value, extension.getMismatchedTypeQuickFixes(value));
        if (myCheckNilability) {
          checkExpectedNilability(typeWithNilability, actualTypeWithNilability, value, extension.getMismatchedTypeQuickFixes(value));
        }
      });
    }
  }
}
