/*
 * Static helpers for Ruby reference resolution. They turn symbols into resolve results that point
 * at the declarations to navigate to, and decide whether a reference points at a given element.
 * They also flatten poly-variant results into elements or symbols, and build name-only matches
 * from the project's RubyTextResolveResultsCache. Text-based lookups pass every candidate through
 * isValidTextResolveTarget, so instance, class and global variables only match their own kind. The
 * canCreateReference overloads decide which Ruby PSI elements get a reference at all. Every member
 * is static and the class keeps no mutable state.
 */
package org.jetbrains.plugins.ruby.ruby.codeInsight.resolve;

import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.project.IndexNotReadyException;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.registry.Registry;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiPolyVariantReference;
import com.intellij.psi.PsiReference;
import com.intellij.psi.ResolveResult;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.rails.RailsUtil;
import org.jetbrains.plugins.ruby.rails.codeInsight.symbols.v2.ViewSymbol;
import org.jetbrains.plugins.ruby.ruby.codeInsight.RubyFQNUtil;
import org.jetbrains.plugins.ruby.ruby.codeInsight.references.RPsiPolyVariantReference;
import org.jetbrains.plugins.ruby.ruby.codeInsight.references.SymbolResolveResult;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.TypeSet;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.Types;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.cache.RubyTextResolveResultsCache;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.fqn.FQN;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure.MultiPsiElementSymbol;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure.MultiSymbol;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure.PsiElementSymbol;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure.Symbol;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure.TypedSymbol;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.v2.ClassModuleSymbol;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.RTypeUtil;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.impl.REmptyType;
import org.jetbrains.plugins.ruby.ruby.codeInsight.usages.UsageAnalyzer;
import org.jetbrains.plugins.ruby.ruby.lang.findUsages.RubyUsageTypeProvider;
import org.jetbrains.plugins.ruby.ruby.lang.lexer.RubyTokenTypes;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RubyPsiUtil;
import org.jetbrains.plugins.ruby.ruby.lang.psi.holders.RContainer;
import org.jetbrains.plugins.ruby.ruby.lang.psi.impl.RNameUtil;
import org.jetbrains.plugins.ruby.ruby.lang.psi.impl.controlStructures.RAliasMethodCallNavigator;
import org.jetbrains.plugins.ruby.ruby.lang.psi.impl.controlStructures.RAliasStatementNavigator;
import org.jetbrains.plugins.ruby.ruby.lang.psi.impl.references.RReferenceNavigator;
import org.jetbrains.plugins.ruby.ruby.lang.psi.impl.variables.RConstantImpl;
import org.jetbrains.plugins.ruby.ruby.lang.psi.references.RColonReference;
import org.jetbrains.plugins.ruby.ruby.lang.psi.ruby19.RAssocKey;
import org.jetbrains.plugins.ruby.ruby.lang.psi.variables.RGlobalVariable;
import org.jetbrains.plugins.ruby.ruby.lang.psi.variables.fields.RClassVariable;
import org.jetbrains.plugins.ruby.ruby.lang.psi.variables.fields.RField;
import org.jetbrains.plugins.ruby.ruby.lang.psi.variables.fields.RInstanceVariable;

public final class ResolveUtil {
  /**
   * Kinds searched when a qualified name is looked up by FQN: modules, classes, constants and
   * method-like symbols.
   */
  private static final TypeSet TYPES = Types.MODULE_OR_CLASS_OR_CONSTANT.union(Types.METHODS_LIKE);
  /**
   * Read once from the registry when the class is initialised, defaulting to false. It becomes the
   * validity flag of every text result built from an exact FQN container match, so later changes
   * to the key are not seen.
   */
  private static final boolean TEXT_BASED_FQN_MATCHES_ARE_VALID = Registry.is("ruby.resolve.enable.valid.implicit.fqn.match", false);

  private ResolveUtil() {}

  public static void addVariants(@NotNull List<? super SymbolResolveResult> list,
                                 @NotNull Symbol symbol,
                                 boolean validResult,
                                 PsiElement invocationPoint) {
    Collection<? extends PsiElement> declarations = getDeclarationsToShow(symbol, invocationPoint);
    // A symbol with nothing to show still yields one result carrying the symbol itself. Its
    // validity comes from isSynthetic(), not from validResult.
    if (declarations.isEmpty()) {
      list.add(new SymbolResolveResult(symbol, symbol.isSynthetic()));
    } else {
      for (PsiElement element : declarations) {
        // One result per declaration, all sharing the same symbol and validity flag.
        list.add(new SymbolPsiResolveResult(element, symbol, validResult));
      }
    }
  }

  @NotNull
  public static Collection<? extends PsiElement> getDeclarationsToShow(@NotNull Symbol symbol, PsiElement invocationPoint) {
    // A non-synthetic method that has a declaration in the invocation's own file shows only its
    // primary PSI element, rather than every declaration returned by getAllDeclarations.
    if (Types.METHODS.contains(symbol.getType()) &&
        !symbol.isSynthetic() &&
        hasDeclarationInSameFileAsInvocationPoint(invocationPoint, symbol.getAllDeclarations(invocationPoint))) {
      return Collections.singletonList(symbol.getPsiElement());
    }
    else if (symbol instanceof PsiElementSymbol || symbol instanceof ClassModuleSymbol || symbol instanceof MultiPsiElementSymbol) {
      return symbol.getAllDeclarations(invocationPoint);
    }
    else if (symbol instanceof MultiSymbol) {
      // A MultiSymbol is flattened by recursing into each part, so each part gets the method rule
      // above. Duplicates across parts are kept.
      List<PsiElement> list = new ArrayList<>();
      for (Symbol s : ((MultiSymbol)symbol).getSymbols()) {
        list.addAll(getDeclarationsToShow(s, invocationPoint));
      }
      return list;
    }
    else {
      return symbol.getAllDeclarations(invocationPoint);
    }
  }

  public static boolean isReferenceTo(@NotNull PsiReference reference, @Nullable PsiElement element) {
    return isReferenceTo(reference, element, true);
  }

  public static boolean isReferenceTo(@NotNull PsiReference reference, @Nullable PsiElement element, boolean acceptInvalidResults) {
    final PsiElement referenceElement = reference.getElement();
    // An element never counts as a reference to itself, and a null target never matches.
    if (referenceElement == element || element == null) {
      return false;
    }
    if (RailsUtil.isUnderVendor(element) && !RailsUtil.isUnderVendor(referenceElement)) {
      // don't allow to be resolved references outside 'vendor' to same element declared in there
      return false;
    }
    final PsiManager psiManager = element.getManager();
    // Poly-variant references are checked result by result and return on the first match. Any
    // other reference is compared through its single resolve() target.
    if (reference instanceof PsiPolyVariantReference) {
      for (ResolveResult result : ((PsiPolyVariantReference) reference).multiResolve(false)) {
        // Results are skipped only when invalid ones are refused and the result is an invalid
        // SymbolResolveResult. ResolveResult kinds other than SymbolResolveResult are always
        // checked.
        if (acceptInvalidResults || !(result instanceof SymbolResolveResult) || ((SymbolResolveResult)result).isValidResult()) {
          final PsiElement resultElement = result.getElement();
          if (psiManager.areElementsEquivalent(resultElement, element)) {
            // Mark the reference element if it was matched by a text-based result
            referenceElement.putUserData(RubyUsageTypeProvider.TEXT_OCCURRENCE_KEY, result instanceof TextResolveResult ? true : null);
            return true;
          } else if (element instanceof RField && result instanceof SymbolResolveResult) {
            // Don't show implicit references to attr methods from templates
            final Symbol symbol = ((SymbolResolveResult)result).getSymbol();
            if (Types.ATTR_METHODS.contains(symbol.getType())) {

              if ((symbol instanceof TypedSymbol) && (symbol.getParentSymbol() instanceof ViewSymbol)) {
                // A view-owned typed attribute symbol whose type resolves to REmptyType is
                // rejected outright, even if its name would match below.
                if (RTypeUtil.getTypeFromTypedSymbol(null, symbol) == REmptyType.INSTANCE) {
                  // Rails magic attribute symbols are distinguished by their empty type
                  return false;
                }
              }

              final String symbolName = symbol.getName();
              final String name = ((RField)element).getName();
              // A field matches an attribute method named after its reader or writer. For a field
              // named count, both "count" and "count=" match.
              if ((name != null && name.equals(symbolName)) || (name + "=").equals(symbolName)) {
                return true;
              }
            }
          }
        }
      }
    } else {
      if (psiManager.areElementsEquivalent(reference.resolve(), element)) {
        return true;
      }
    }
    return false;
  }

  @NotNull
  public static List<PsiElement> multiResolve(@Nullable PsiReference ref, boolean acceptInvalidResults) {
    if (ref instanceof PsiPolyVariantReference) {
      // Results whose element is null are dropped, so the list can be shorter than the array.
      ResolveResult[] results = ((PsiPolyVariantReference)ref).multiResolve(false);
      List<PsiElement> result = new ArrayList<>(results.length);
      for (ResolveResult resolveResult : results) {
        if (acceptInvalidResults || resolveResult.isValidResult()) {
          ContainerUtil.addIfNotNull(result, resolveResult.getElement());
        }
      }
      return result;
    }
    else {
      final PsiElement res = ref != null ? ref.resolve() : null;
      // Empty list when ref is null or resolves to nothing, otherwise a one-element list.
      return ContainerUtil.createMaybeSingletonList(res);
    }
  }

  @Nullable
  public static Symbol resolveToSymbolWithCaching(@Nullable PsiReference psiReference, boolean acceptInvalidResults) {
    // Only RPsiPolyVariantReference instances are accepted. Any other reference yields null, even
    // a poly-variant one.
    if (!(psiReference instanceof RPsiPolyVariantReference)) return null;
    // The first symbol in multiResolve order, or null when none survives filtering.
    return ContainerUtil.getFirstItem(resolveToSymbolsWithCaching((PsiPolyVariantReference)psiReference, acceptInvalidResults));
  }

  @Nullable
  public static Symbol resolveToSymbolWithCaching(@Nullable PsiReference psiReference) {
    // Refuses invalid results by default.
    return resolveToSymbolWithCaching(psiReference, false);
  }

  @NotNull
  public static List<? extends Symbol> resolveToSymbolsWithCaching(@NotNull PsiPolyVariantReference reference, boolean acceptInvalidResults) {
    // Keeps, in resolve order, the SymbolResolveResults with a non-null symbol that are valid, or
    // all of them when acceptInvalidResults is true.
    return Arrays.stream(reference.multiResolve(false))
      .filter(result -> acceptInvalidResults || result.isValidResult())
      .filter(result -> result instanceof SymbolResolveResult)
      .map(result -> ((SymbolResolveResult)result).getSymbol())
      .filter(Objects::nonNull)
      .collect(Collectors.toList());
  }

  @NotNull
  public static List<TextResolveResult> getTextBasedResults(@NotNull PsiElement element, @NotNull String name) {
    if (element instanceof RColonReference) {
      // Qualified references must go through addQualifiedTextBasedResults, which also takes the
      // qualifier text.
      throw new IllegalArgumentException("addQualifiedTextBasedResults should be called for " + element);
    }

    List<TextResolveResult> results = new ArrayList<>();
    // Candidates come from a project-wide cache keyed by the bare name and are then filtered by
    // variable kind.
    for (TextResolveResult result : RubyTextResolveResultsCache.getInstance(element.getProject()).get(name)) {
      if (isValidTextResolveTarget(element, result.getElement())) {
        results.add(result);
      }
    }

    return results;
  }

  public static void addQualifiedTextBasedResults(@NotNull Project project,
                                                  @NotNull PsiElement element,
                                                  @NotNull String qualifierText,
                                                  @NotNull String name,
                                                  List<? super SymbolResolveResult> validResults,
                                                  List<? super SymbolResolveResult> invalidResults) {
    // An IndexNotReadyException, for example while indexing is running, ends the lookup quietly.
    // Whatever was added to either list before it stays there. Cancellation from checkCanceled is
    // not caught.
    try {
      ProgressManager.checkCanceled();

      // A trailing ".new" is stripped first. The qualifier "Foo.new" with name "bar" builds the
      // same FQN as qualifier "Foo": the qualifier, then tCOLON2, then the name.
      String fqn = (qualifierText.endsWith(".new") ? qualifierText.substring(0, qualifierText.length() - ".new".length()) : qualifierText) +
                   RubyTokenTypes.tCOLON2 + name;

      List<RContainer> collection = RubyFQNUtil.findContainersByFQN(project, TYPES, FQN.Builder.create(Collections.singletonList(fqn), true), null);

      // Exact container matches go only to validResults, with validity taken from the registry
      // flag. The early return means the name-cache fallback runs only when no container matched.
      if (!collection.isEmpty()) {
        for (RContainer container : collection) {
          validResults.add(new TextResolveResult(container, name, TEXT_BASED_FQN_MATCHES_ARE_VALID));
        }

        return;
      }

      // No container matches the full FQN: split text-based results by whether their parent matches the qualifier
      for (TextResolveResult result : RubyTextResolveResultsCache.getInstance(project).get(name)) {
        PsiElement target = result.getElement();

        if (!isValidTextResolveTarget(element, target)) continue;

        RContainer parentContainer = RubyPsiUtil.getParentContainer(target);

        // Candidates whose parent container fits the qualified name count as valid. Every other
        // candidate that passed the kind filter goes to invalidResults.
        if (RNameUtil.matchesFQN(fqn, qualifierText, parentContainer, name)) {
          // If parent container with specified name found, prefer it
          if (parentContainer != null && qualifierText.endsWith(parentContainer.getFQN().getShortName())) {
            validResults.add(0, result);
          } else {
            validResults.add(result);
          }
        } else {
          invalidResults.add(result);
        }
      }
    }
    catch (IndexNotReadyException ignored) {
    }
  }

  @Nullable
  public static PsiElement resolvePsiMultiReference(PsiReference reference) {
    List<PsiElement> elements = multiResolve(reference, true);
    // Returns a target only when resolution, invalid results included, gives exactly one non-null
    // element. It returns null for zero or several.
    return elements.size() == 1 ? elements.get(0) : null;
  }

  public static boolean canCreateReference(@NotNull RPsiElement element) {
    // Names that declare a class, module or method get no reference, on top of the shared checks.
    if (canCreateReferenceCommon(element) && !RubyPsiUtil.isClassModuleOrMethodName(element)) {
      PsiElement parent = element.getParent();
      // Keys in 1.9 hashes should contain no reference
      if (parent instanceof RAssocKey) {
        return false;
      }
      // Pattern matching assignments should contain no reference
      return !UsageAnalyzer.isPatternMatchingAssignment(element);
    }
    return false;
  }

  public static boolean canCreateReference(@NotNull RConstantImpl constant) {
    // A constant that names a class, module or method still gets a reference when it has a next
    // sibling.
    return canCreateReferenceCommon(constant) && (!RubyPsiUtil.isClassModuleOrMethodName(constant) || constant.getNextSibling() != null);
  }

  private static boolean canCreateReferenceCommon(@NotNull RPsiElement element) {
    // All three lookups must come back empty: the element is not already inside a reference, is
    // not an alias statement's name, and is not the new name in an alias_method call.
    return
        RReferenceNavigator.getRRefenceOrTopReference(element) == null && // element is reference
        RAliasStatementNavigator.getAliasByName(element, true) == null && // element is alias-method name
        RAliasMethodCallNavigator.getAliasMethodCallByNewName(element) == null; // element is first parameter of 'alias_method'
  }

  private static boolean hasDeclarationInSameFileAsInvocationPoint(@Nullable PsiElement invocationPoint, @NotNull Collection<? extends PsiElement> allDeclarations) {
    if (invocationPoint == null) return false;
    final PsiManager manager = invocationPoint.getManager();
    final PsiFile file = invocationPoint.getContainingFile();
    // True when any declaration's file is equivalent, per PsiManager, to the invocation point's
    // file. It is false when there is no invocation point.
    return ContainerUtil.exists(allDeclarations, given -> manager.areElementsEquivalent(file, given.getContainingFile()));
  }

  private static boolean isValidTextResolveTarget(@NotNull PsiElement element, @NotNull PsiElement target) {
     // The kinds are matched both ways. A source of one of the three variable kinds only accepts
     // that kind, and a target of one of those kinds is refused for any other source. Everything
     // else matches freely.
     if (element instanceof RInstanceVariable) {
      return target instanceof RInstanceVariable;
    } else if (target instanceof RInstanceVariable) {
      return false;
    }

    if (element instanceof RClassVariable) {
      return target instanceof RClassVariable;
    } else if (target instanceof RClassVariable) {
      return false;
    }

    if (element instanceof RGlobalVariable) {
      return target instanceof RGlobalVariable;
    } else if (target instanceof RGlobalVariable) {
      return false;
    }

    return true;
  }
}
