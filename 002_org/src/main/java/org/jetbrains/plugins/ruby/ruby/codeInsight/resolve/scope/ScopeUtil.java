/*
 * Finds the scope holder that owns a PSI element and reads variables from that holder's scope.
 * findScopeHolder does the core lookup. It sends code fragments and console files to their context
 * element, and lifts elements in a singleton method's class object, a class's superclass or an
 * object class's object up to the next outer holder. The other methods build on it: they gather
 * locals across nested code blocks and lambdas, build a name-to-declaration map from a visitor
 * plus extension providers, and decide by text order whether a named declaration is visible at an
 * anchor element. getLastReturnName reads the holder's control flow instead.
 */
package org.jetbrains.plugins.ruby.ruby.codeInsight.resolve.scope;

import com.intellij.codeInsight.completion.CompletionUtil;
import com.intellij.codeInsight.controlflow.Instruction;
import com.intellij.codeInspection.LocalInspectionToolSession;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.ObjectUtils;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.RBundle;
import org.jetbrains.plugins.ruby.console.RubyLanguageConsole;
import org.jetbrains.plugins.ruby.ruby.RubyDataKeys;
import org.jetbrains.plugins.ruby.ruby.codeInsight.RubyLocalVariablesProvider;
import org.jetbrains.plugins.ruby.ruby.codeInsight.resolve.scope.impl.LocalVariableDeclarationVisitor;
import org.jetbrains.plugins.ruby.ruby.codeInsight.usages.UsageAnalyzer;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RFile;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RubyExpressionCodeFragment;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RubyPsiUtil;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlFlow.RControlFlowUtil;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.RForStatement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.blocks.RRescueBlock;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.classes.RClass;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.classes.RObjectClass;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods.RArgument;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods.RClassObject;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods.RSingletonMethod;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.names.RSuperClass;
import org.jetbrains.plugins.ruby.ruby.lang.psi.expressions.RAssignmentExpression;
import org.jetbrains.plugins.ruby.ruby.lang.psi.impl.controlStructures.methods.arguments.RPredefinedArgumentNavigator;
import org.jetbrains.plugins.ruby.ruby.lang.psi.iterators.RCodeBlock;
import org.jetbrains.plugins.ruby.ruby.lang.psi.ruby19.controlStructures.RLambda;
import org.jetbrains.plugins.ruby.ruby.lang.psi.variables.RIdentifier;
import org.jetbrains.plugins.ruby.ruby.sdk.LanguageLevel;

/**
 * Utility class, providing the common entry points to resolve for any kind of ruby scoping entity like identifiers, call expressions
 */
public final class ScopeUtil {

  /**
   * Session user-data key for a set of scope holders; addFailedDfaScopesSetToSession installs an
   * empty set for it.
   */
  private static final Key<Set<ScopeHolder>> FAILED_DFA_SCOPES = Key.create("ruby.failed.dfa.scopes");

  private static final Logger LOG = Logger.getInstance(ScopeUtil.class);

  private ScopeUtil() {

  }

  public static Collection<ScopeVariable> collectScopeVariables(final PsiElement element) {
    // The single-class getParentOfType is strict, so the element itself is never returned even if
    // it is a ScopeHolder; no holder above it gives an empty result.
    final ScopeHolder scopeHolder = PsiTreeUtil.getParentOfType(element, ScopeHolder.class);
    if (scopeHolder == null) {
      return Collections.emptyList();
    }
    return scopeHolder.getScope().getDeclaredVariables(element);
  }

  public static @NotNull List<String> collectScopeVariableNames(final @NotNull PsiElement element) {
    final ScopeHolder scopeHolder = PsiTreeUtil.getParentOfType(element, ScopeHolder.class);
    if (scopeHolder != null) {
      return scopeHolder.getScope().getScopeVariableNames(element);
    }
    return Collections.emptyList();
  }

  public static @NotNull List<String> collectAllScopeVariableNames(final @NotNull Scope scope) {
    return scope.getAllScopeVariableNames();
  }

  public static Collection<PsiElement> collectLocalVariables(final PsiElement element) {
    final ScopeHolder scopeHolder = PsiTreeUtil.getParentOfType(element, ScopeHolder.class);
    if (scopeHolder == null) {
      return Collections.emptyList();
    }

    final Scope scope = scopeHolder.getScope();
    final List<PsiElement> localVariables = new ArrayList<>();
    // Starts at the innermost code block, lambda or holder and moves outwards, so inner
    // containers' locals come first in the list.
    RPsiElement container = getScopeElement(element);
    while (true) {
      localVariables.addAll(scope.getLocalVariables(container, element));
      // getScopeElement also searches for ScopeHolder, so the walk cannot climb past the nearest
      // holder, and this test ends the loop.
      if (container == scopeHolder) {
        // reached the scope borders
        break;
      }
      container = getScopeElement(container);
    }
    return localVariables;
  }

  public static RPsiElement getScopeElement(final PsiElement element) {
    return PsiTreeUtil.getParentOfType(element, ScopeHolder.class, RCodeBlock.class, RLambda.class);
  }

  /**
   * Central entry point to find the scope of any element.
   */

  public static @Nullable Scope getScope(@NotNull RPsiElement element) {
    final ScopeHolder container = findScopeHolder(element);
    return container != null ? container.getScope() : null;
  }

  public static @Nullable Scope getNearestScope(@NotNull PsiElement element) {
    final ScopeHolder holder = findScopeHolder(element);
    // A holder that is itself a code block defers to its parent container, so a block inside a
    // method yields the method's scope.
    return ObjectUtils.doIfNotNull(holder instanceof RCodeBlock ? holder.getParentContainer() : holder,
                                   given -> ((ScopeHolder)given).getScope());
  }

  public static @Nullable ScopeHolder findScopeHolder(final @NotNull PsiElement element) {
    // Invalid elements have no usable tree, so null is returned at once.
    if (!element.isValid()) return null;

    if (element instanceof RubyExpressionCodeFragment) {
      // getOriginalOrSelf maps a completion copy to its original before its context is taken, and
      // the lookup recurses from that context.
      return ObjectUtils
        .doIfNotNull(CompletionUtil.getOriginalOrSelf(element).getContext(), ScopeUtil::findScopeHolder);
    }

    if (element instanceof RFile && RubyLanguageConsole.isInLanguageConsole(element)) {
      // A console file has no holder of its own, so the search restarts from the context element
      // the console supplies.
      return ObjectUtils.doIfNotNull(RubyLanguageConsole.getLanguageConsoleContext(element),
                                     ScopeUtil::findScopeHolder);
    }

    // Strict lookup: a holder passed in is not its own holder.
    final ScopeHolder holder = PsiTreeUtil.getParentOfType(element, ScopeHolder.class);

    // it might actually be owned by another scope element wrapping the current one, e.g. local variables in singleton class nodes,
    // which should be resolved in the outer context

    if ((holder instanceof RSingletonMethod) && PsiTreeUtil.getParentOfType(element, RClassObject.class) ==
                                                ((RSingletonMethod)holder).getClassObject()) {
      // An element inside the singleton method's class object belongs to the surrounding code, so
      // the holder above the method is returned.
      return PsiTreeUtil.getParentOfType(holder, ScopeHolder.class);
    }

    if (holder instanceof RClass) {
      final RSuperClass superClass = ((RClass)holder).getPsiSuperClass();
      // A superclass expression is evaluated outside the class body, so an element within it
      // resolves in the holder enclosing the class.
      if ((superClass != null) && (PsiTreeUtil.getParentOfType(element, RSuperClass.class) == superClass)) {
        return PsiTreeUtil.getParentOfType(holder, ScopeHolder.class);
      }
    }

    if ((holder instanceof RObjectClass) &&
        PsiTreeUtil.getParentOfType(element, RClassObject.class) == ((RObjectClass)holder).getObject()) {
      // Likewise, the object expression of an object class resolves in the holder that encloses
      // the object class.
      return PsiTreeUtil.getParentOfType(holder, ScopeHolder.class);
    }

    return holder;
  }

  public static boolean hasParentScopeHolder(final @NotNull PsiElement element) {
    // A pure type test; true only for code blocks, lambdas and expression code fragments.
    return (element instanceof RCodeBlock) ||
           (element instanceof RLambda) ||
           (element instanceof RubyExpressionCodeFragment);
  }

  /**
   * Returns the scope owning the parameter, skipping for statements and rescue blocks.
   */
  public static RPsiElement getParameterScope(RPsiElement element) {
    RPsiElement parameterScope = UsageAnalyzer.getParameterScope(element);

    // For statements and rescue blocks are replaced by their nearest enclosing scope element,
    // repeatedly, until neither type remains.
    while (parameterScope instanceof RForStatement || parameterScope instanceof RRescueBlock) {
      parameterScope = getScopeElement(parameterScope);
    }

    return parameterScope;
  }

  public static @Nullable RPsiElement getLocalVariableScope(final RPsiElement element) {
    // Parameters take the scope their declaring construct provides; any other element takes its
    // scope holder, which may be null.
    if (UsageAnalyzer.isParameter(element)) {
      return getParameterScope(element);
    }
    return findScopeHolder(element);
  }

  public static void addFailedDfaScopesSetToSession(final LocalInspectionToolSession session) {
    // putUserDataIfAbsent keeps a set that is already present, so calling this twice does not
    // clear recorded scopes.
    session.putUserDataIfAbsent(FAILED_DFA_SCOPES, new HashSet<>());
  }

  /**
   * @return the variable name assigned to the last operation of the scope (if any). If more than one result can be bounded - return null.
   */
  public static @Nullable String getLastReturnName(final ScopeHolder scopeHolder) {
    final Instruction[] instructions = scopeHolder.getControlFlow().getInstructions();
    // The last instruction is treated as the exit; the array must be non-empty, and its
    // predecessors are the candidate final operations.
    Collection<Instruction> predecessors = instructions[instructions.length - 1].allPred();

    if (predecessors.size() == 1) {
      // A single predecessor is replaced by the set RControlFlowUtil collects from it, which may
      // hold several instructions.
      predecessors = RControlFlowUtil
        .collectPredecessorsWithoutCompoundAndBlockStatements(instructions, predecessors.iterator().next());
    }

    if (predecessors.size() > 1) {
      // Several possible final operations mean no single name can be reported.
      return null;
    }

    final PsiElement element = predecessors.iterator().next().getElement();
    if (element == null) {
      return null;
    }

    final PsiElement statement = RubyPsiUtil.getStatement(element);

    if (statement instanceof RAssignmentExpression) {
      // For an assignment the text of its left side is returned, so a final `x = compute` yields
      // "x".
      return ((RAssignmentExpression)statement).getObject().getText();
    }

    if (statement instanceof RIdentifier) {
      // A bare identifier as the last statement yields its own name.
      return ((RIdentifier)statement).getName();
    }
    return null;
  }

  public static @NotNull Map<String, PsiElement> computeLocalVariableDeclarations(final @NotNull ScopeHolder scopeHolder) {
    LocalVariableDeclarationVisitor visitor = new LocalVariableDeclarationVisitor(scopeHolder);
    try {
      // The visitor walks only the holder's children and collects declarations into its map.
      scopeHolder.acceptChildren(visitor);
    }
    catch (final StackOverflowError e) {
      // Deeply nested code can overflow the stack during the visit; the file name and shortened
      // text are logged, and whatever the visitor gathered before the overflow is still used
      // below.
      LOG.warn(RBundle.message("ruby.local.variables.too.complex.error") +
               " File: " + scopeHolder.getContainingFile().getName() + ". File text: \n" +
               StringUtil.shortenTextWithEllipsis(scopeHolder.getContainingFile().getText(), 512, 256), e);
    }

    // A copy is taken so provider results can be merged; on a duplicate name a provider's entry
    // replaces the visitor's, and later providers replace earlier ones.
    final Map<String, PsiElement> map = new HashMap<>(visitor.getDeclarationsMap());
    for (RubyLocalVariablesProvider provider : RubyLocalVariablesProvider.EP_NAME.getExtensionList()) {
      map.putAll(provider.collectDeclarations(scopeHolder));
    }
    return map;
  }

  public static @Nullable PsiElement getLocalVariable(@NotNull ScopeHolder scopeHolder,
                                               @NotNull PsiElement anchorElement, @NotNull String name,
                                               @NotNull Map<String, PsiElement> implicitDeclarations) {
    PsiElement declaration = implicitDeclarations.get(name);
    // Only names present in the precomputed map can resolve.
    if (declaration == null) return null;
    // Identifiers the visitor treats as numbered parameters of this holder are not offered as
    // local variables.
    if (declaration instanceof RIdentifier && LocalVariableDeclarationVisitor.isNumberedParameter(scopeHolder, (RIdentifier)declaration)) {
      return null;
    }

    PsiElement anchor = anchorElement;
    // The anchor climbs through context links until it is in the holder's file, as with a fragment
    // or console input whose context lies in that file.
    while (anchor != null && !anchor.getContainingFile().equals(scopeHolder.getContainingFile())) {
      anchor = anchor.getContext();
    }
    // No ancestor shares the file, so no text order can be compared and the declaration is
    // returned unchecked.
    if (anchor == null) return declaration;
    // A console anchor may carry an offset; -1 means none.
    int offset = ObjectUtils.coalesce(anchor.getCopyableUserData(RubyDataKeys.RUBY_CONSOLE_CONTEXT_OFFSET_KEY), -1);
    if (offset >= 0) {
      anchor = ObjectUtils.coalesce(
        ContainerUtil.find(PsiTreeUtil.findChildrenOfType(anchor, PsiElement.class), psi -> psi.getTextOffset() >= offset), anchor);
    }
    // A local is visible only if its declaration comes before the anchor in the text.
    if (RubyPsiUtil.isBefore(declaration, anchor)) {
      final RArgument arg = RPredefinedArgumentNavigator.getByDeclaredElement(declaration);
      // If the declaration belongs to a predefined argument whose default value contains the
      // anchor, it is hidden below Ruby 2.7, as in a default that refers to its own argument.
      if (arg != null &&
          PsiTreeUtil.isAncestor(arg.getValue(), anchor, false) &&
          (RubyPsiUtil.getLanguageLevel(anchor)).isLessThan(LanguageLevel.RUBY27)) return null;
      return declaration;
    }
    else {
      // Declarations at or after the anchor are not yet in effect, so null is returned.
      return null;
    }
  }
}
