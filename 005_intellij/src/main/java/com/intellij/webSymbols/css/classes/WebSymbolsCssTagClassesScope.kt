/*
 * Supplies CSS class symbols for a PSI context, drawn from stylesheets related to its file plus
 * any explicitly given stylesheet files. A lazily built list of per-stylesheet scopes indexes each
 * class name into CssRulesetSymbol entries. Each entry maps rulesets to their CssClass elements,
 * with direct and ampersand-evaluated selectors kept apart. The three query methods answer only
 * for CSS_CLASSES. They gather results from those scopes, group them by name and keep only classes
 * whose ruleset matches the context, giving one CssClassSymbol per name. Stylesheet lists and
 * per-tag match results are cached until the next PSI modification.
 */
package com.intellij.webSymbols.css.classes

import com.intellij.icons.AllIcons
import com.intellij.model.Pointer
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.createSmartPointer
import com.intellij.psi.css.CssClass
import com.intellij.psi.css.CssNamedElement
import com.intellij.psi.css.CssPseudoClass
import com.intellij.psi.css.CssPseudoSelector
import com.intellij.psi.css.CssRuleset
import com.intellij.psi.css.CssSelector
import com.intellij.psi.css.CssStylesheet
import com.intellij.psi.css.StylesheetFile
import com.intellij.psi.css.impl.CssRulesetImpl
import com.intellij.psi.css.impl.stubs.CssSelectorStub
import com.intellij.psi.css.resolve.CssResolveManager
import com.intellij.psi.css.resolve.impl.CssResolverImpl
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager
import com.intellij.psi.util.PsiModificationTracker
import com.intellij.psi.xml.XmlFile
import com.intellij.psi.xml.XmlTag
import com.intellij.util.SmartList
import com.intellij.util.containers.MultiMap
import com.intellij.util.containers.Stack
import com.intellij.webSymbols.WebSymbol
import com.intellij.webSymbols.WebSymbol.Companion.CSS_CLASSES
import com.intellij.webSymbols.WebSymbolQualifiedKind
import com.intellij.webSymbols.WebSymbolQualifiedName
import com.intellij.webSymbols.WebSymbolsScope
import com.intellij.webSymbols.WebSymbolsScopeWithCache
import com.intellij.webSymbols.completion.WebSymbolCodeCompletionItem
import com.intellij.webSymbols.css.CssClassSymbol
import com.intellij.webSymbols.css.StandardCssSymbol
import com.intellij.webSymbols.query.WebSymbolsCodeCompletionQueryParams
import com.intellij.webSymbols.query.WebSymbolsListSymbolsQueryParams
import com.intellij.webSymbols.query.WebSymbolsNameMatchQueryParams
import com.intellij.webSymbols.utils.WebSymbolUtils
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import kotlin.collections.emptyMap
import kotlin.collections.emptyList
import kotlin.collections.flatMap
import kotlin.collections.groupBy
import kotlin.collections.mapNotNull

/**
 * Equality, hashing and pointers depend only on context and relatedStylesheets, so two scopes
 * built from the same tag and the same ordered list of files count as equal.
 */
class WebSymbolsCssTagClassesScope constructor(private val context: PsiElement,
                                               private val relatedStylesheets: List<StylesheetFile>) : WebSymbolsScope {

  /**
   * Built on first query and then kept for the life of this scope object; the CachedValuesManager
   * entries underneath are recomputed after any PSI change.
   */
  private val stylesheetScopes: Lazy<List<WebSymbolsScope>> = lazy {
    val file = context.containingFile
    // The two branches pass separate lambdas, so the list collected with the flag true and the
    // list collected with it false are cached apart on the same file.
    val stylesheets = if (relatedStylesheets.isNotEmpty())
      CachedValuesManager.getCachedValue(file) {
        CachedValueProvider.Result.create(collectRelatedStylesheets(file, true), PsiModificationTracker.MODIFICATION_COUNT)
      }
    else
      CachedValuesManager.getCachedValue(file) {
        CachedValueProvider.Result.create(collectRelatedStylesheets(file, false), PsiModificationTracker.MODIFICATION_COUNT)
      }
    (stylesheets.asSequence() + relatedStylesheets.asSequence().mapNotNull { it.stylesheet })
      .map { WebSymbolsCssStylesheetClassScope(it) }
      .toList()
  }

  override fun getCodeCompletions(qualifiedName: WebSymbolQualifiedName,
                                  params: WebSymbolsCodeCompletionQueryParams,
                                  scope: Stack<WebSymbolsScope>): List<WebSymbolCodeCompletionItem> {
    // Completion items from all stylesheet scopes are merged by name, and each surviving item gets
    // the merged CssClassSymbol in place of its per-stylesheet symbol.
    return if (qualifiedName.qualifiedKind == CSS_CLASSES)
      stylesheetScopes.value.flatMap { it.getCodeCompletions(qualifiedName, params, scope) }
        .mapWithMatchedCssClasses({ name },
                                  { sequenceOf(this.symbol as CssRulesetSymbol) },
                                  { item, symbol -> item.withSymbol(symbol) })
    else emptyList()
  }

  override fun getMatchingSymbols(qualifiedName: WebSymbolQualifiedName,
                                  params: WebSymbolsNameMatchQueryParams,
                                  scope: Stack<WebSymbolsScope>): List<WebSymbol> {
    // A matched symbol may wrap several CssRulesetSymbol instances; unwrapMatchedSymbols exposes
    // them so the rulesets of each one are checked against the context.
    return if (qualifiedName.qualifiedKind == CSS_CLASSES)
      stylesheetScopes.value.flatMap { it.getMatchingSymbols(qualifiedName, params, scope) }
        .mapWithMatchedCssClasses({ name },
                                  { WebSymbolUtils.unwrapMatchedSymbols(this).map { s -> s as CssRulesetSymbol } },
                                  { _, symbol -> symbol })
    else emptyList()
  }

  override fun getSymbols(qualifiedKind: WebSymbolQualifiedKind,
                          params: WebSymbolsListSymbolsQueryParams,
                          scope: Stack<WebSymbolsScope>): List<WebSymbolsScope> {
    // Here each returned scope is itself a CssRulesetSymbol, so it supplies both the grouping name
    // and the symbol to match.
    return if (qualifiedKind == CSS_CLASSES) stylesheetScopes.value.flatMap { it.getSymbols(qualifiedKind, params, scope) }
      .mapWithMatchedCssClasses({ (this as CssRulesetSymbol).name },
                                { sequenceOf(this as CssRulesetSymbol) },
                                { _, symbol -> symbol })
    else emptyList()
  }

  /**
   * Groups the input by name in first-seen order and runs every CssRulesetSymbol of a group
   * through one shared ruleset matcher. Example: if "btn" comes from stylesheets A and B and only
   * A's rulesets match, the result holds CssClassSymbol("btn", A's classes). A name with no match
   * in either list is dropped. resultFactory gets the first item of the group.
   */
  private fun <T : Any, K : Any> List<T>.mapWithMatchedCssClasses(nameGetter: T.() -> String,
                                                                  symbolsGetter: T.() -> Sequence<CssRulesetSymbol>,
                                                                  resultFactory: (T, CssClassSymbol) -> K): List<K> {
    // Returning early avoids creating a resolver and reading the match cache when there is nothing
    // to filter.
    if (isEmpty()) return emptyList()
    val matcher = createRulesetMatcher()

    return this
      .groupBy { nameGetter(it) }
      .mapNotNull { (name, items) ->
        val selectorMatches = SmartList<CssClass>()
        val ampersandSelectorMatches = SmartList<CssClass>()
        items.forEach {
          it.symbolsGetter().forEach {
            val (selectorMatch, ampersandSelectorMatch) = it.match(matcher)
            selectorMatches.addAll(selectorMatch)
            ampersandSelectorMatches.addAll(ampersandSelectorMatch)
          }
        }
        // Direct selector matches take precedence; ampersand matches are used only when there are none
        if (selectorMatches.isEmpty() && ampersandSelectorMatches.isEmpty())
          null
        else
          resultFactory(items[0], CssClassSymbol(name, selectorMatches.ifEmpty { ampersandSelectorMatches }))
      }
  }

  /**
   * Outside an XmlTag there is no element to test selectors against, so every ruleset is accepted
   * and every class of every stylesheet is kept.
   */
  private fun createRulesetMatcher(): (CssRuleset) -> Boolean {
    if (context !is XmlTag)
      return { true }
    val resolver = CssResolveManager.getInstance().newResolver
    resolver.isCollectingCompletionVariants = true
    // The cache is stored on the tag itself, so matchers created by different queries on the same
    // tag share results until the next PSI modification.
    val matchCache: ConcurrentHashMap<CssRuleset, Boolean> =
      CachedValuesManager.getCachedValue(context) {
        CachedValueProvider.Result.create(ConcurrentHashMap(), PsiModificationTracker.MODIFICATION_COUNT)
      }
    // A ruleset counts as matching when any one of its selectors matches the tag; each ruleset is
    // evaluated at most once per cache lifetime.
    return { ruleset: CssRuleset ->
      matchCache.computeIfAbsent(ruleset) { ruleset.selectors.any { selector -> selector.isMatch(context, resolver, null) } }
    }
  }

  /**
   * The selector matcher always returns true, so stylesheets are gathered regardless of whether
   * their selectors apply to anything. Results are appended in the order the resolver reports
   * them.
   */
  private fun collectRelatedStylesheets(file: PsiFile, hasRelatedStylesheets: Boolean): List<CssStylesheet> {
    val resolver = CssResolveManager.getInstance().newResolver
    resolver.setSelectorMatcher { _, _, _ -> true }
    resolver.setResolvedAttrName(null)
    resolver.isCollectingCompletionVariants = true
    // Files that are not XmlFile are processed in all-CSS-files mode.
    resolver.setProcessAllCssFilesMode(file !is XmlFile)
    val result = ArrayList<CssStylesheet>()
    (resolver as CssResolverImpl).collectAllRelatedStyleSheets(file, hasRelatedStylesheets) { result.add(it) }
    return result
  }

  override fun getModificationCount(): Long {
    // Uses the project-wide PSI modification count, so any PSI change in the project marks this
    // scope as changed.
    return PsiModificationTracker.getInstance(context.project).modificationCount
  }

  override fun equals(other: Any?): Boolean =
    other === this ||
    other is WebSymbolsCssTagClassesScope &&
    other.context == context &&
    other.relatedStylesheets == relatedStylesheets

  override fun hashCode(): Int = Objects.hash(context, relatedStylesheets)

  /**
   * The restored scope is rebuilt from the dereferenced context and stylesheets.
   */
  override fun createPointer(): Pointer<WebSymbolsCssTagClassesScope> {
    val contextPtr = context.createSmartPointer()
    val relatedStylesheetsPtrs = relatedStylesheets.map { it.createSmartPointer() }
    return Pointer<WebSymbolsCssTagClassesScope> {
      // If any single stylesheet file can no longer be dereferenced, the non-local return makes
      // the whole pointer yield null instead of a scope with fewer files.
      val relatedStylesheets = relatedStylesheetsPtrs.map { ptr ->
        ptr.dereference() ?: return@Pointer null
      }
      contextPtr.dereference()?.let { WebSymbolsCssTagClassesScope(it, relatedStylesheets) }
    }
  }

  /**
   * One symbol per class name within one stylesheet. selectors holds classes from plain selectors
   * and ampSelectors holds classes from ampersand-evaluated selectors, each keyed by the ruleset
   * that declared them.
   */
  private class CssRulesetSymbol constructor(
    override val name: String,
    private val selectors: Map<CssRuleset, List<CssClass>>,
    private val ampSelectors: Map<CssRuleset, List<CssClass>>,
  ) : StandardCssSymbol("classes", AllIcons.Xml.Css_class) {

    /**
     * Returns the classes of accepted rulesets as a pair: direct matches first, ampersand matches
     * second, in map iteration order.
     */
    fun match(matcher: (CssRuleset) -> Boolean): Pair<List<CssClass>, List<CssClass>> =
      Pair(selectors.flatMap { if (matcher(it.key)) it.value else emptyList() },
           ampSelectors.flatMap { if (matcher(it.key)) it.value else emptyList() })

    /**
     * A hard pointer keeps this very instance alive rather than resolving it again later.
     */
    override fun createPointer(): Pointer<out WebSymbol> = Pointer.hardPointer<CssRulesetSymbol>(this)

  }

  /**
   * Caches the class symbols of one stylesheet; the cache is rebuilt when the stylesheet or any of
   * its dependent stylesheets changes.
   */
  private class WebSymbolsCssStylesheetClassScope constructor(stylesheet: CssStylesheet)
    : WebSymbolsScopeWithCache<CssStylesheet, Unit>(null, stylesheet.project, stylesheet, Unit) {

    override fun provides(qualifiedKind: WebSymbolQualifiedKind): Boolean = qualifiedKind == CSS_CLASSES

    override fun initialize(consumer: (WebSymbol) -> Unit, cacheDependencies: MutableSet<Any>) {
      // Both the stylesheet and the stylesheets it depends on are registered, so edits to an
      // imported file also invalidate these symbols.
      cacheDependencies.add(dataHolder)
      cacheDependencies.addAll(dataHolder.getDependentStylesheets(true))
      val resolver = CssResolveManager.getInstance().newResolver
      resolver.setSelectorMatcher { _, _, _ -> true }
      resolver.setResolvedAttrName(null)
      resolver.isCollectingCompletionVariants = true
      resolver.setProcessAllCssFilesMode(dataHolder !is XmlFile)
      val selectors: MultiMap<String, Pair<CssRuleset, CssClass>> = MultiMap()
      val ampSelectors: MultiMap<String, Pair<CssRuleset, CssClass>> = MultiMap()
      // getRulesets(true) may report the same ruleset more than once; this set makes each one
      // contribute its classes only once.
      val processed = LinkedHashSet<CssRuleset>()

      for (ruleset in dataHolder.getRulesets(true)) {
        if (processed.add(ruleset)) {
          val stub = (ruleset as? CssRulesetImpl)?.greenStub
          // When a green stub is present, selectors are walked through the stub tree; otherwise
          // through the PSI selectors.
          if (stub != null) {
            stub.selectorStubs.forEach {
              if (it.isAmpersandSelector) {
                (it.psi as CssSelector).processAmpersandEvaluatedSelectors { buildClassSelectors(ruleset, it, ampSelectors, selectors) }
              }
              else {
                // For plain selectors both parameters are the same map, so classes in
                // pseudo-selector expressions are recorded as direct ones too.
                buildClassSelectors(ruleset, it, selectors, selectors)
              }
            }
          }
          else {
            ruleset.selectors.forEach {
              if (it.isAmpersandSelector) {
                it.processAmpersandEvaluatedSelectors { buildClassSelectors(ruleset, it, ampSelectors, selectors) }
              }
              else {
                buildClassSelectors(ruleset, it, selectors, selectors)
              }
            }
          }
        }
      }
      // Each name in the direct map yields one symbol that also carries that name's ampersand
      // entries. Example: ".a" in ruleset R1 and "&.a" evaluated in R2 give one symbol "a" with
      // {R1:[a]} and {R2:[a]}.
      selectors.entrySet().forEach {
        consumer(CssRulesetSymbol(it.key, it.value.groupBy({ it.first }, { it.second }), ampSelectors.get(it.key).groupBy({ it.first }, { it.second })))
      }
      ampSelectors.entrySet().forEach {
        // Names found only through ampersand selectors still get a symbol, with an empty direct
        // map, so every name is emitted exactly once.
        if (!selectors.containsKey(it.key)) {
          consumer(CssRulesetSymbol(it.key, emptyMap(), it.value.groupBy({ it.first }, { it.second })))
        }
      }
    }

    override fun createPointer(): Pointer<WebSymbolsCssStylesheetClassScope> {
      val dataHolderPtr = dataHolder.createSmartPointer()
      return Pointer<WebSymbolsCssStylesheetClassScope> {
        // Yields null once the stylesheet is gone; otherwise a new scope is built over it.
        dataHolderPtr.dereference()?.let { WebSymbolsCssStylesheetClassScope(it) }
      }
    }

    // Classes of the selector go to the first map; classes inside pseudo-selector expressions always go to the second one
    private fun buildClassSelectors(
      ruleset: CssRuleset,
      selector: CssSelector,
      selectors: MultiMap<String, Pair<CssRuleset, CssClass>>,
      ampSelectors: MultiMap<String, Pair<CssRuleset, CssClass>>,
    ): Boolean {
      // Recursion into pseudo-selector expressions passes the second map for both targets, so
      // nested classes at any depth end up there.
      selector.simpleSelectors.forEach {
        it.selectorSuffixes.forEach {
          if (it is CssClass) {
            selectors.putValue(it.name, Pair(ruleset, it))
          }
          else if (it is CssPseudoSelector) {
            it.expressionSelectors.forEach { buildClassSelectors(ruleset, it, ampSelectors, ampSelectors) }
          }
        }
      }
      // The result is what the processAmpersandEvaluatedSelectors callbacks return, and it is
      // always true.
      return true
    }

    /**
     * Stub counterpart of the method above: keys come from the suffix stub's name, values from its
     * PSI, and recursion is entered through CssPseudoClass elements.
     */
    private fun buildClassSelectors(
      ruleset: CssRuleset,
      selectorStub: CssSelectorStub,
      selectors: MultiMap<String, Pair<CssRuleset, CssClass>>,
      ampSelectors: MultiMap<String, Pair<CssRuleset, CssClass>>,
    ): Boolean {
      selectorStub.simpleSelectorStubs.forEach {
        it.selectorSuffixStubs.forEach {
          // The cast assumes every selector suffix stub's PSI is a CssNamedElement.
          val psi = it.psi as CssNamedElement
          if (psi is CssClass) {
            selectors.putValue(it.name, Pair(ruleset, psi))
          }
          else if (psi is CssPseudoClass) {
            psi.expressionSelectors.forEach { buildClassSelectors(ruleset, it, ampSelectors, ampSelectors) }
          }
        }
      }
      return true
    }
  }
}
