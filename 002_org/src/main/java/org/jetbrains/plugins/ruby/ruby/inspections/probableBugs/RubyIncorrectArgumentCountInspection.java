/*
 * Reports Ruby calls whose arguments do not fit the parameter list that a registered
 * RubyExpectedMethodSignatureProvider expects. The visitor handles each call-shaped PSI form:
 * calls, references, bare fids and identifiers, indexing, indexed assignment and super. For each
 * one it gathers the argument elements, adding the block when the element is the call of a block
 * call, and passes them to a shared loop. That loop asks every provider for parameters, maps the
 * arguments with ArgMapping and registers the problems it finds. The loop stops at the first
 * provider whose mapping yields any problem. Bare super is checked against the enclosing method's
 * own parameters instead.
 */
package org.jetbrains.plugins.ruby.ruby.inspections.probableBugs;

import com.intellij.codeInspection.InspectionManager;
import com.intellij.codeInspection.LocalInspectionTool;
import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.codeInspection.ProblemDescriptor;
import com.intellij.codeInspection.ProblemHighlightType;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.util.ObjectUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.RBundle;
import org.jetbrains.plugins.ruby.ruby.codeInsight.ArgMapping;
import org.jetbrains.plugins.ruby.ruby.codeInsight.ArgMapping.MappingRange;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure.CallableSymbol;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure.SymbolUtil;
import org.jetbrains.plugins.ruby.ruby.inspections.RubyInspectionVisitor;
import org.jetbrains.plugins.ruby.ruby.lang.lexer.RubyTokenTypes;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPossibleCall;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RubyPsiUtil;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.RYieldStatement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods.ArgumentInfo;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods.RArgument;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods.RMethod;
import org.jetbrains.plugins.ruby.ruby.lang.psi.expressions.RArrayIndexing;
import org.jetbrains.plugins.ruby.ruby.lang.psi.expressions.RAssignmentExpression;
import org.jetbrains.plugins.ruby.ruby.lang.psi.holders.RContainer;
import org.jetbrains.plugins.ruby.ruby.lang.psi.impl.RubyLanguageLevelPusher;
import org.jetbrains.plugins.ruby.ruby.lang.psi.impl.expressions.RAssignmentExpressionNavigator;
import org.jetbrains.plugins.ruby.ruby.lang.psi.impl.iterators.RBlockCallNavigator;
import org.jetbrains.plugins.ruby.ruby.lang.psi.impl.methodCall.RCallNavigator;
import org.jetbrains.plugins.ruby.ruby.lang.psi.impl.references.RReferenceBase;
import org.jetbrains.plugins.ruby.ruby.lang.psi.iterators.RBlockCall;
import org.jetbrains.plugins.ruby.ruby.lang.psi.methodCall.RCall;
import org.jetbrains.plugins.ruby.ruby.lang.psi.references.RReference;
import org.jetbrains.plugins.ruby.ruby.lang.psi.variables.RFid;
import org.jetbrains.plugins.ruby.ruby.lang.psi.variables.RIdentifier;
import org.jetbrains.plugins.ruby.ruby.lang.psi.variables.RPseudoConstant;
import org.jetbrains.plugins.ruby.ruby.sdk.LanguageLevel;

public final class RubyIncorrectArgumentCountInspection extends LocalInspectionTool {

  @Override
  public @NotNull PsiElementVisitor buildVisitor(@NotNull ProblemsHolder holder, boolean isOnTheFly) {
    // A fresh visitor is built on each call; isOnTheFly is not passed in because the visitor reads
    // it from the holder when it creates descriptors.
    return new MyVisitor(holder);
  }


  /**
   * Every visit method either returns early or ends in one of the provider loops below. The early
   * returns keep each call site from being checked by more than one visit method.
   */
  private static final class MyVisitor extends RubyInspectionVisitor {
    private MyVisitor(@NotNull ProblemsHolder holder) {
      super(holder);
    }

    @Override
    public void visitRArrayIndexing(@NotNull RArrayIndexing indexing) {
      // The target of an assignment is checked by visitRAssignmentExpression with the assigned
      // value appended. Checking it here too would check the same site a second time with one
      // argument fewer.
      if (indexing.getParent() instanceof RAssignmentExpression assignment && assignment.getObject() == indexing) {
        return;
      }

      // The element just after the receiver anchors problems that name the command. Without a
      // receiver or a command there is nothing to anchor the report to, so the element is skipped.
      final PsiElement commandElement = ObjectUtils.doIfNotNull(indexing.getReceiver(), PsiElement::getNextSibling);
      final String command = RubyPsiUtil.getCallCommand(indexing);
      if (commandElement == null || command == null) {
        return;
      }

      visitRPossibleCall(indexing, indexing.getIndexes(), commandElement, command);
    }

    @Override
    public void visitRAssignmentExpression(@NotNull RAssignmentExpression assignment) {
      // Only the plain assignment token is checked; any other operation type returns before
      // arguments are gathered.
      if (assignment.getOperationType() != RubyTokenTypes.tASSGN) {
        return;
      }

      // The arguments are copied because the indexing branch inserts into the list.
      final List<RPsiElement> arguments = new ArrayList<>(assignment.getArguments());
      final RArrayIndexing indexing = ObjectUtils.tryCast(assignment.getObject(), RArrayIndexing.class);
      if (indexing != null) {
        final PsiElement commandElement = ObjectUtils.doIfNotNull(indexing.getReceiver(), PsiElement::getNextSibling);
        final String command = RubyPsiUtil.getCallCommand(assignment);
        if (commandElement == null || command == null) {
          return;
        }
        // The indexes are put in front, so a[i, j] = v is checked as the argument list (i, j, v),
        // with the value last.
        arguments.addAll(0, indexing.getIndexes());
        visitRAssignmentOfIndexing(assignment, arguments, commandElement, command);
      }
      else {
        visitRPossibleCall(assignment, arguments);
      }
    }

    @Override
    public void visitRCall(@NotNull RCall call) {
      // Calls whose command is a pseudo-constant are left to visitRPseudoConstant, which checks
      // only super.
      if (call.getPsiCommand() instanceof RPseudoConstant) {
        return;
      }

      final List<RPsiElement> arguments = new ArrayList<>(call.getArguments());
      // A block attached to this call counts as one more trailing argument.
      final RBlockCall blockCall = RBlockCallNavigator.getByCall(call);
      if (blockCall != null) {
        arguments.add(blockCall.getBlock());
      }
      visitRPossibleCall(call, arguments);
    }

    @Override
    public void visitRFid(@NotNull RFid fid) {
      // A fid that is the command of a call is checked through visitRCall together with that
      // call's arguments.
      if (RCallNavigator.getByCommand(fid) != null) {
        return;
      }

      // A fid inside a reference is checked through visitRReference instead.
      if (fid.getParent() instanceof RReference) {
        return;
      }

      final List<RPsiElement> arguments = new ArrayList<>();
      final RBlockCall blockCall = RBlockCallNavigator.getByCall(fid);
      if (blockCall != null) {
        arguments.add(blockCall.getBlock());
      }
      visitRPossibleCall(fid, arguments);
    }

    @Override
    public void visitRIdentifier(@NotNull RIdentifier identifier) {
      if (RCallNavigator.getByCommand(identifier) != null) {
        return;
      }

      if (identifier.getParent() instanceof RReference) {
        return;
      }

      // Parameters and local variables are not method calls, so they have no signature to check.
      if (identifier.isParameterDeclaration() || identifier.isLocalVariable()) {
        return;
      }

      final List<RPsiElement> arguments = new ArrayList<>();
      final RBlockCall blockCall = RBlockCallNavigator.getByCall(identifier);
      if (blockCall != null) {
        arguments.add(blockCall.getBlock());
      }
      visitRPossibleCall(identifier, arguments);
    }

    @Override
    public void visitRPseudoConstant(@NotNull RPseudoConstant pseudoConstant) {
      if (!"super".equals(pseudoConstant.getText())) {
        return;
      }

      final RContainer container = pseudoConstant.getParentContainer();
      // Outside a method, super has no enclosing signature to check against.
      if (!(container instanceof RMethod)) {
        return;
      }

      final RMethod method = (RMethod)container;
      if (!(SymbolUtil.getSymbolByContainer(method) instanceof CallableSymbol methodSymbol)) {
        return;
      }

      final RPossibleCall call = RCallNavigator.getByCommand(pseudoConstant);
      // The call is widened to the block call that wraps it, if there is one. For super(a) { }
      // this is the block call around the RCall; for super { } it is the block call around the
      // pseudo-constant itself. Bare super yields null and takes the else branch.
      final RPossibleCall realCall = ObjectUtils.coalesce(RBlockCallNavigator.getByCall(ObjectUtils.coalesce(call, pseudoConstant)), call);
      if (realCall != null) {
        final List<RPsiElement> arguments = new ArrayList<>(realCall.getArguments());
        if (realCall instanceof RBlockCall) {
          arguments.add(((RBlockCall)realCall).getBlock());
        }
        for (RubyExpectedMethodSignatureProvider extension : RubyExpectedMethodSignatureProvider.EP_NAME.getExtensionList()) {
          // Providers are given the super keyword itself. Problems are anchored there and named
          // after the enclosing method.
          List<ArgumentInfo> parameters = extension.getExpectedMethodSignature(pseudoConstant);
          if (parameters == null) {
            continue;
          }
          Map<ArgumentInfo, MappingRange> mapping = ArgMapping.get(parameters, arguments);
          if (mapping == null) {
            continue;
          }

          final boolean hasProblems = checkCallArgumentProblems(parameters, arguments, mapping, pseudoConstant, method.getName());
          if (hasProblems) {
            return;
          }
        }
      }
      else {
        // Bare super forwards the enclosing method's own parameters, so their argument infos stand
        // in for explicit arguments. Without them the check is skipped.
        final List<ArgumentInfo> argumentInfos = methodSymbol.getArgumentInfos();
        if (argumentInfos == null) {
          return;
        }
        // The language level is passed to getSuper, so the forwarding mapping is computed for the
        // level that applies to this method.
        LanguageLevel languageLevel = RubyLanguageLevelPusher.getLanguageLevelByElementOrLatest(method);
        // The method's parameter elements serve as the argument list. Even so,
        // checkSuperArgumentProblems reports only at the super keyword.
        List<RArgument> arguments = method.getArguments();
        for (RubyExpectedMethodSignatureProvider extension : RubyExpectedMethodSignatureProvider.EP_NAME.getExtensionList()) {
          List<ArgumentInfo> parameters = extension.getExpectedMethodSignature(pseudoConstant);
          if (parameters == null) {
            continue;
          }
          Map<ArgumentInfo, MappingRange> mapping = ArgMapping.getSuper(parameters, argumentInfos, languageLevel);
          if (mapping == null) {
            continue;
          }

          final boolean hasProblems = checkSuperArgumentProblems(parameters, arguments, mapping, pseudoConstant, method.getName());
          if (hasProblems) {
            return;
          }
        }
      }
    }

    @Override
    public void visitRReference(@NotNull RReference reference) {
      // References that resolve to constants are not method calls.
      if (RReferenceBase.doesResolveToConstant(reference)) {
        return;
      }

      // A reference that is a call's command is checked through visitRCall together with its
      // arguments.
      if (RCallNavigator.getByCommand(reference) != null) {
        return;
      }

      // The left part of an assignment is checked by visitRAssignmentExpression.
      if (RAssignmentExpressionNavigator.getAssignmentByLeftPart(reference) != null) {
        return;
      }

      final List<RPsiElement> arguments = new ArrayList<>(reference.getArguments());
      final RBlockCall blockCall = RBlockCallNavigator.getByCall(reference);
      if (blockCall != null) {
        arguments.add(blockCall.getBlock());
      }
      visitRPossibleCall(reference, arguments);
    }

    @Override
    public void visitRYieldStatement(@NotNull RYieldStatement yield) {
    }

    /**
     * Checks indexed assignment, with the index arguments followed by the assigned values, against
     * each provider's signature.
     */
    private void visitRAssignmentOfIndexing(@NotNull RPossibleCall call,
                                            @NotNull List<? extends RPsiElement> arguments,
                                            @NotNull PsiElement commandElement,
                                            @NotNull String command
    ) {
      for (RubyExpectedMethodSignatureProvider extension : RubyExpectedMethodSignatureProvider.EP_NAME.getExtensionList()) {
        List<ArgumentInfo> parameters = extension.getExpectedMethodSignature(call);
        if (parameters == null) {
          continue;
        }
        // Both lists are copied so the trimming below changes neither the provider's list nor the
        // caller's list. For example, two parameters and arguments (i, j, v) become one parameter
        // and arguments (i, j), which takes the value v out of the comparison.
        List<ArgumentInfo> indexingParameters = new ArrayList<>(parameters);
        List<RPsiElement> indexingArguments = new ArrayList<>(arguments);
        // when arguments outnumber parameters, leave out the last of each
        if (!indexingParameters.isEmpty() && indexingArguments.size() > indexingParameters.size()) {
          indexingParameters.remove(indexingParameters.size() - 1);
          indexingArguments.remove(indexingArguments.size() - 1);
        }
        Map<ArgumentInfo, MappingRange> mapping = ArgMapping.get(indexingParameters, indexingArguments);
        if (mapping == null) {
          continue;
        }

        // Problems name the index command and are anchored at the element after the receiver, not
        // at the whole assignment.
        final boolean hasProblems = checkCallArgumentProblems(indexingParameters, indexingArguments, mapping, commandElement, command);
        if (hasProblems) {
          return;
        }
      }
    }

    private void visitRPossibleCall(@NotNull RPossibleCall call, @NotNull List<? extends RPsiElement> arguments) {
      // When no command element is found, the call itself anchors the reports. When no command
      // name is found for the real call, the anchor's text serves as the name.
      final PsiElement commandElement = ObjectUtils.coalesce(RubyPsiUtil.getCallCommandElement(call), call);
      final String command = ObjectUtils.coalesce(RubyPsiUtil.getCallCommand(RCallNavigator.getRealCall(call)), commandElement.getText());
      visitRPossibleCall(call, arguments, commandElement, command);
    }

    private void visitRPossibleCall(@NotNull RPossibleCall call,
                                    @NotNull List<? extends RPsiElement> arguments,
                                    @NotNull PsiElement commandElement,
                                    @NotNull String command) {
      // Providers that return no signature, or whose signature cannot be mapped onto the
      // arguments, are skipped. The first provider that produces any problem ends the loop, so
      // later providers cannot report the same call again.
      for (RubyExpectedMethodSignatureProvider extension : RubyExpectedMethodSignatureProvider.EP_NAME.getExtensionList()) {
        List<ArgumentInfo> parameters = extension.getExpectedMethodSignature(call);
        if (parameters == null) {
          continue;
        }
        Map<ArgumentInfo, MappingRange> mapping = ArgMapping.get(parameters, arguments);
        if (mapping == null) {
          continue;
        }

        final boolean hasProblems = checkCallArgumentProblems(parameters, arguments, mapping, commandElement, command);
        if (hasProblems) {
          return;
        }
      }
    }

    /**
     * Registers one descriptor per problem, covering the problem's start and end elements and
     * carrying its quick fixes.
     */
    private boolean checkCallArgumentProblems(@NotNull List<? extends ArgumentInfo> parameters,
                                              @NotNull List<? extends RPsiElement> arguments,
                                              @NotNull Map<ArgumentInfo, MappingRange> mapping,
                                              @NotNull PsiElement commandElement,
                                              @NotNull String command
    ) {
      final List<ArgMapping.Problem> problems = ArgMapping.getArgumentsProblems(parameters, arguments, mapping, commandElement, command);
      for (ArgMapping.Problem problem : problems) {
        final PsiElement startElement = problem.getElement();
        final PsiElement endElement = problem.getEndElement();
        // A problem without both ends has no range to highlight, so it is not registered.
        if (startElement == null || endElement == null) {
          continue;
        }

        @NlsSafe String message = problem.toString();
        LocalQuickFix[] quickFixes = problem.getQuickFixes().toArray(LocalQuickFix.EMPTY_ARRAY);
        ProblemDescriptor descriptor = InspectionManager.getInstance(myHolder.getProject()).createProblemDescriptor(
          startElement, endElement,
          message,
          ProblemHighlightType.GENERIC_ERROR_OR_WARNING,
          myHolder.isOnTheFly(),
          quickFixes);
        myHolder.registerProblem(descriptor);
      }

      // Returns true whenever ArgMapping found any problem, even if none of them could be
      // registered. In that case the caller's provider loop still stops.
      return !problems.isEmpty();
    }

    /**
     * Unlike the call check, this collapses every problem into one fixed mismatched-super message
     * on the super keyword, with no quick fixes. Parameter elements of the enclosing method would
     * make misleading per-argument anchors.
     */
    private boolean checkSuperArgumentProblems(@NotNull List<? extends ArgumentInfo> parameters,
                                               @NotNull List<? extends RPsiElement> arguments,
                                               @NotNull Map<ArgumentInfo, MappingRange> mapping,
                                               @NotNull PsiElement commandElement,
                                               @NotNull String command
    ) {
      List<ArgMapping.Problem> problems = ArgMapping.getArgumentsProblems(parameters, arguments, mapping, commandElement, command);
      // No problems means nothing is registered; returning false lets the caller try the next
      // provider.
      if (problems.isEmpty()) {
        return false;
      }
      String message = RBundle.message("ruby.inspection.incorrect.call.argument.count.mismatched.super.description");
      ProblemDescriptor descriptor = InspectionManager.getInstance(myHolder.getProject()).createProblemDescriptor(
        commandElement, commandElement,
        message,
        ProblemHighlightType.GENERIC_ERROR_OR_WARNING,
        myHolder.isOnTheFly());
      myHolder.registerProblem(descriptor);
      return true;
    }
  }

}
