/*
 * PSI element for a CSS stylesheet that can be backed either by a stub or by a parsed tree node.
 * Namespaces, at-rules, rulesets and imports are computed on demand and cached through
 * CachedValuesManager. Ruleset and at-rule lookups follow @import references recursively into
 * other stub-based stylesheets. They share one visited set, which stops import cycles and also
 * serves as the cache's dependency list. Imports are read from stub children when a stub exists,
 * otherwise from the tree.
 */
package com.intellij.psi.css.impl;

import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.Pair;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.css.CssAtRule;
import com.intellij.psi.css.CssCharset;
import com.intellij.psi.css.CssElementVisitor;
import com.intellij.psi.css.CssImport;
import com.intellij.psi.css.CssImportList;
import com.intellij.psi.css.CssNamespace;
import com.intellij.psi.css.CssRuleset;
import com.intellij.psi.css.CssRulesetList;
import com.intellij.psi.css.CssStylesheet;
import com.intellij.psi.css.StylesheetFile;
import com.intellij.psi.css.impl.stubs.CssImportStub;
import com.intellij.psi.css.impl.stubs.CssStub;
import com.intellij.psi.css.impl.stubs.base.CssStubElement;
import com.intellij.psi.css.impl.stubs.base.CssStubElementType;
import com.intellij.psi.impl.source.tree.TreeElement;
import com.intellij.psi.stubs.StubElement;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.ArrayUtil;
import com.intellij.util.IncorrectOperationException;
import com.intellij.util.SmartList;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CssStubStylesheet extends CssStubElement<CssStub> implements CssStylesheet {
  public CssStubStylesheet(@NotNull CssStub stub, @NotNull CssStubElementType nodeType) {
    super(stub, nodeType);
  }

  public CssStubStylesheet(@NotNull ASTNode node) {
    super(node);
  }

  @NotNull
  @Override
  public CssRulesetList getRulesetList() {
    // Throws NullPointerException if there is no CssRulesetList stub child, so a ruleset list is
    // required to be present.
    return Objects.requireNonNull(PsiTreeUtil.getStubChildOfType(this, CssRulesetList.class));
  }

  @Override
  @Nullable
  public CssImportList getImportList() {
    // Searches direct PSI children rather than stub children, and returns null when the stylesheet
    // has no import list.
    return PsiTreeUtil.getChildOfType(this, CssImportList.class);
  }

  @Override
  public CssNamespace @NotNull [] getNamespaces() {
    CssNamespace[] result = CachedValuesManager.getCachedValue(this, () -> {
      // Scans only the children that come before the first CssRulesetList, and returns the
      // namespaces of the first CSS_NAMESPACE_LIST found there. The result is cached and depends
      // on this element alone.
      for (PsiElement child = getFirstChild(); child != null && !(child instanceof CssRulesetList); child = child.getNextSibling()) {
        if (child instanceof TreeElement && ((TreeElement)child).getElementType() == CssElementTypes.CSS_NAMESPACE_LIST) {
          return CachedValueProvider.Result.create(PsiTreeUtil.getChildrenOfType(child, CssNamespace.class), this);
        }
      }
      return CachedValueProvider.Result.create(CssNamespace.EMPTY_ARRAY, this);
    });
    return result;
  }

  @Override
  public CssAtRule @NotNull [] getAtRules() {
    CssAtRule[] result =  CachedValuesManager.getCachedValue(this, () -> {
      Set<CssStylesheet> dependentStylesheets = new HashSet<>();
      // The cache depends on every stylesheet visited, including this one, so editing any imported
      // file invalidates the at-rules.
      return CachedValueProvider.Result.create(getAtRules(dependentStylesheets), ArrayUtil.toObjectArray(dependentStylesheets));
    });
    return result;
  }

  @Override
  public CssRuleset @NotNull [] getRulesets() {
    return getRulesets(false);
  }

  @Override
  public CssRuleset @NotNull [] getRulesets(boolean allMedias) {
    return getRulesetsAndDependentStylesheets(allMedias).getFirst();
  }

  @NotNull
  @Override
  public List<CssStylesheet> getDependentStylesheets(boolean allMedias) {
    return getRulesetsAndDependentStylesheets(allMedias).getSecond();
  }

  @NotNull
  private Pair<CssRuleset @NotNull [], List<CssStylesheet>> getRulesetsAndDependentStylesheets(boolean allMedias) {
    // The two branches use separate lambdas, so getCachedValue keeps a separate cache slot for
    // each; results for true and false never overwrite each other.
    if (allMedias) {
      Pair<CssRuleset @NotNull [], List<CssStylesheet>> result = CachedValuesManager.getCachedValue(this, () -> {
        Set<CssStylesheet> dependentStylesheets = new HashSet<>();
        // The visited set always contains this stylesheet, so the dependent list includes it. For
        // example, if A imports B and B imports A, the walk from A visits {A, B}, skips A inside
        // B, and returns B's rulesets followed by A's. Its dependencies are then [A, B].
        return CachedValueProvider.Result.create(
          Pair.create(getRulesets(dependentStylesheets, true), List.copyOf(dependentStylesheets)),
          ArrayUtil.toObjectArray(dependentStylesheets));
      });
      return result;
    }
    else {
      Pair<CssRuleset @NotNull [], List<CssStylesheet>> result = CachedValuesManager.getCachedValue(this, () -> {
        Set<CssStylesheet> dependentStylesheets = new HashSet<>();
        return CachedValueProvider.Result.create(
          Pair.create(getRulesets(dependentStylesheets, false), List.copyOf(dependentStylesheets)),
          ArrayUtil.toObjectArray(dependentStylesheets));
      });
      return result;
    }
  }

  @Nullable
  @Override
  public CssNamespace getNamespace(@Nullable String prefix) {
    for (CssNamespace namespace : getNamespaces()) {
      // A null prefix matches only a namespace whose prefix is also null. Otherwise the prefix
      // must be equal, and the first match in document order is returned.
      if (prefix == null) {
        if (namespace.getPrefix() == null) return namespace;
      } else if (prefix.equals(namespace.getPrefix())) return namespace;
    }
    return null;
  }

  private CssRuleset[] getRulesets(@NotNull final Set<CssStylesheet> includedFiles, boolean allMedias) {
    // already visited stylesheets are skipped so that import cycles terminate
    if (includedFiles.contains(this)) return CssRuleset.EMPTY_ARRAY;
    includedFiles.add(this);

    Collection<CssRuleset> collection = new SmartList<>();
    for (CssImport cssImport : getImports()) {
      // When allMedias is false, only imports reporting isScreen() are followed. The same flag is
      // passed down to nested imports.
      if (allMedias || cssImport.isScreen()) {
        PsiElement[] files = cssImport.resolve();
        for (PsiElement file : files) {
          if (file instanceof StylesheetFile) {
            CssStylesheet stylesheet = ((StylesheetFile)file).getStylesheet();
            // Resolved files whose stylesheet is not a CssStubStylesheet contribute nothing.
            if (stylesheet instanceof CssStubStylesheet) {
              ContainerUtil.addAll(collection, ((CssStubStylesheet)stylesheet).getRulesets(includedFiles, allMedias));
            }
          }
        }
      }
    }
    // Imported rulesets are added before this stylesheet's own, so the result keeps import order
    // first.
    ContainerUtil.addAll(collection, getRulesetList().getRulesets(allMedias));
    return collection.toArray(CssRuleset.EMPTY_ARRAY);
  }

  private CssAtRule[] getAtRules(@NotNull final Set<CssStylesheet> includedFiles) {
    if (includedFiles.contains(this)) return CssAtRule.EMPTY_ARRAY;
    includedFiles.add(this);
    final Collection<CssAtRule> atRules  = new ArrayList<>();

    for (CssImport cssImport : getImports()) {
      // At-rules follow only screen imports, since there is no allMedias option here.
      if (cssImport.isScreen()) {
        PsiElement[] files = cssImport.resolve();
        for (PsiElement file : files) {
          if (file instanceof StylesheetFile) {
            CssStylesheet stylesheet = ((StylesheetFile)file).getStylesheet();
            if (stylesheet instanceof CssStubStylesheet) {
              final CssAtRule[] array = ((CssStubStylesheet)stylesheet).getAtRules(includedFiles);
              Collections.addAll(atRules, array);
            }
          }
        }
      }
    }

    Collections.addAll(atRules, getRulesetList().getAtRules());
    return atRules.toArray(CssAtRule.EMPTY_ARRAY);
  }

  @NotNull
  @Override
  public List<CssImport> getImports() {
    // By default only imports from the import list are returned.
    return getImports(true);
  }

  @NotNull
  @Override
  public List<CssImport> getImports(boolean fromImportListOnly) {
    if (fromImportListOnly) {
      // This path is not cached. With a stub, it keeps only the direct child import stubs flagged
      // as coming from the import list and maps them back to PSI. Without a stub, it reads the
      // tree's import list, or returns an empty list if there is none.
      CssStub stub = getStub();
      if (stub != null) {
        List<CssImport> result = new SmartList<>();
        for (Object o : stub.getChildrenStubs()) {
          if (o instanceof CssImportStub && ((CssImportStub)o).isFromImportList()) {
            result.add((CssImport)((CssImportStub)o).getPsi());
          }
        }
        return result;
      }
      else {
        CssImportList importList = getImportList();
        return importList != null ? importList.getImports() : Collections.emptyList();
      }
    } else {
      // Imports found at any depth are cached with only this element as a dependency.
      List<CssImport> result = CachedValuesManager.getCachedValue(this, () -> {
        CssStub stub = getStub();
        if (stub != null) {
          List<CssImport> result1 = new SmartList<>();
          collectAllStubImports(stub, result1);
          return CachedValueProvider.Result.create(result1, this);
        }
        else {
          return CachedValueProvider.Result.create(collectAllImports(), this);
        }
      });
      return result;
    }
  }

  /**
   * Walks the stub children depth-first in order, but never descends into the children of an
   * import stub.
   */
  private static void collectAllStubImports(@NotNull StubElement stub, @NotNull List<CssImport> result) {
    for (Object o : stub.getChildrenStubs()) {
      if (o instanceof CssImportStub) {
        result.add((CssImport)((CssImportStub)o).getPsi());
      }
      else if (o instanceof StubElement) {
        collectAllStubImports((StubElement)o, result);
      }
    }
  }

  private List<CssImport> collectAllImports() {
    final ArrayList<CssImport> result = new ArrayList<>();
    // Imports are added without visiting their children; every other element is descended into
    // through acceptChildren.
    accept(new CssElementVisitor() {
      @Override
      public void visitCssImport(final CssImport _import) {
        result.add(_import);
      }

      @Override
      public void visitElement(@NotNull PsiElement element) {
        element.acceptChildren(this);
      }
    });
    return result;
  }

  @Override
  public CssRuleset addRuleset(final @NotNull CssRuleset ruleset) throws IncorrectOperationException {
    PsiElement psiElement;
    final PsiElement wrapper = ruleset.getParent();
    // A ruleset that sits alone in a wrapping element is added by copying the whole wrapper. The
    // first ruleset of the inserted copy is returned, so the caller gets the element that now
    // lives in this stylesheet.
    if (wrapper instanceof CssRulesetWrappingElement &&
        ((CssRulesetWrappingElement)wrapper).getRulesets().length == 1) {
      final CssRulesetWrappingElement newCopy =
        (CssRulesetWrappingElement)getRulesetList().add(wrapper);
      psiElement = ArrayUtil.getFirstElement(newCopy.getRulesets());
    }
    else {
      // add inserts a copy and returns it, so the returned ruleset is not the argument passed in.
      psiElement = getRulesetList().add(ruleset);
    }
    return (CssRuleset)psiElement;
  }

  @Override
  @Nullable
  public CssCharset getCharset() {
    // Looks up the concrete CssCharsetImpl class and casts the result, returning null when there
    // is no charset.
    return (CssCharset)PsiTreeUtil.getChildOfType(this, CssCharsetImpl.class);
  }

  @Override
  public void accept(@NotNull final PsiElementVisitor visitor) {
    // CSS-aware visitors receive visitCssStylesheet; any other visitor gets the generic
    // visitElement.
    if (visitor instanceof CssElementVisitor) {
      ((CssElementVisitor)visitor).visitCssStylesheet(this);
    }
    else {
      visitor.visitElement(this);
    }
  }
}
