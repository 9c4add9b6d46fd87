/*
 * Describes one overload of a method: its parameter list and its YARD method data, a check of
 * whether a call's arguments and block fit it, and a conversion into a method symbol for a given
 * method.
 */
package org.jetbrains.plugins.ruby.ruby.codeInsight.signature;

import com.intellij.openapi.project.Project;
import com.intellij.util.ThreeState;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.codeInsight.annotations.YARDMethodData;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure.RMethodSymbol;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods.ArgumentInfo;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods.RMethod;
import org.jetbrains.plugins.ruby.ruby.lang.psi.iterators.RCodeBlock;

public interface ROverloadSyntheticSignature {
  @NotNull
  List<ArgumentInfo> getParametersInfo();

  @NotNull
  YARDMethodData getYardMethodData();

  /**
   * Gives a three-valued answer, so a caller can tell a definite mismatch from a fit that cannot
   * be confirmed.
   */
  @NotNull
  ThreeState isMatch(@NotNull Project project, @NotNull List<RPsiElement> arguments, @Nullable RCodeBlock block);

  /**
   * Builds a symbol that binds this overload's parameters and YARD data to the given method.
   */
  @NotNull
  RMethodSymbol toRMethodSymbol(@NotNull RMethod method);
}
