/*
 * Describes the contract for a Ruby method node in the PSI tree: it owns a name identifier, acts
 * as a container and can hold suppressions, and it exposes its name, arguments, visibility, YARD
 * tags, annotation data and whether its body calls super or yield. It also holds shared constants
 * for special method names and operators.
 */
package org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods;

import com.intellij.openapi.util.NlsSafe;
import com.intellij.psi.PsiNameIdentifierOwner;

import java.util.List;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.rdoc.yard.YARDTag;
import org.jetbrains.plugins.ruby.ruby.codeInsight.annotations.MethodAnnotationData;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RubySuppressionHolder;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.names.RName;
import org.jetbrains.plugins.ruby.ruby.lang.psi.holders.RContainer;

public interface RMethod extends PsiNameIdentifierOwner, RContainer, RubySuppressionHolder {
  /**
   * A single shared zero-length array that callers can return instead of allocating a new empty
   * one.
   */
  RMethod[] EMPTY_ARRAY = new RMethod[0];

  @NonNls String INITIALIZE = "initialize";
  @NonNls String NEW = "new";
  @NonNls String CLASS = "class";
  @NonNls String SUPER = "super";
  @NonNls String YIELD = "yield";

  @NonNls String COERCE = "coerce";

  /**
   * The leading asterisk means this value cannot equal an ordinary Ruby identifier.
   */
  String SEVERAL_VARIANTS = "*several_variants";

  /**
   * List.of makes this list unmodifiable, so any attempt to add or remove an entry throws
   * UnsupportedOperationException.
   */
  List<String> OPERATORS = List.of("!", "~", "+", "**", "-", "*", "/", "%",
                                   "+", "-", "<<", ">>", "&", "|", "^", "<",
                                   "<=", ">=", ">", "==", "===", "!=", "=~", "!~",
                                   "<=>");

  boolean hasSuperCall();

  boolean hasYieldCall();

  boolean isDeprecated();

  @Contract(pure = true)
  @Nullable
  RName getMethodName();

  /**
   * Unlike getMethodName, which may return null, this is declared never to return null.
   */
  @Override
  @Contract(pure = true)
  @NotNull
  String getName();

  @Nullable
  RArgumentList getArgumentList();

  boolean isConstructor();

  boolean isEndless();

  @NlsSafe
  String getPresentableName(boolean isStatic);

  List<RArgument> getArguments();

  @NotNull
  List<ArgumentInfo> getArgumentInfos();

  @NotNull
  List<ArgumentInfo> getArgumentInfos(boolean withDefaults);

  @NotNull
  List<YARDTag> getYARDTags();

  Visibility getVisibility();

  @NotNull
  MethodAnnotationData getAnnotationData();

  @Deprecated
  List<OptionInfo> getOptionInfos();
}
