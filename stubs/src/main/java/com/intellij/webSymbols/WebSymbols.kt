// Stand-in for the IDE platform's Web Symbols framework: only the members this program calls.
package com.intellij.webSymbols

import com.intellij.model.Pointer
import com.intellij.openapi.project.Project
import com.intellij.util.containers.Stack
import com.intellij.webSymbols.completion.WebSymbolCodeCompletionItem
import com.intellij.webSymbols.query.WebSymbolsCodeCompletionQueryParams
import com.intellij.webSymbols.query.WebSymbolsListSymbolsQueryParams
import com.intellij.webSymbols.query.WebSymbolsNameMatchQueryParams

data class WebSymbolQualifiedKind(val namespace: String, val kind: String)

data class WebSymbolQualifiedName(val namespace: String, val kind: String, val name: String) {
  val qualifiedKind: WebSymbolQualifiedKind get() = WebSymbolQualifiedKind(namespace, kind)
}

/** Where symbols are looked up; by default it has none. */
interface WebSymbolsScope {
  fun getCodeCompletions(qualifiedName: WebSymbolQualifiedName, params: WebSymbolsCodeCompletionQueryParams,
                         scope: Stack<WebSymbolsScope>): List<WebSymbolCodeCompletionItem> = emptyList()

  fun getMatchingSymbols(qualifiedName: WebSymbolQualifiedName, params: WebSymbolsNameMatchQueryParams,
                         scope: Stack<WebSymbolsScope>): List<WebSymbol> = emptyList()

  fun getSymbols(qualifiedKind: WebSymbolQualifiedKind, params: WebSymbolsListSymbolsQueryParams,
                 scope: Stack<WebSymbolsScope>): List<WebSymbolsScope> = emptyList()

  fun getModificationCount(): Long = 0

  fun createPointer(): Pointer<out WebSymbolsScope>
}

interface WebSymbol : WebSymbolsScope {
  val namespace: String
  val kind: String
  val name: String

  override fun createPointer(): Pointer<out WebSymbol>

  companion object {
    val HTML_ELEMENTS = WebSymbolQualifiedKind("html", "elements")
    val CSS_CLASSES = WebSymbolQualifiedKind("css", "classes")
    val CSS_PARTS = WebSymbolQualifiedKind("css", "parts")
    val CSS_PROPERTIES = WebSymbolQualifiedKind("css", "properties")
  }
}

/** A scope whose symbols are built once from [dataHolder] by [initialize] and kept. */
abstract class WebSymbolsScopeWithCache<T : Any, K>(val framework: String?, val project: Project, val dataHolder: T, val key: K) :
  WebSymbolsScope {
  /**
   * Built once and never rebuilt: whatever initialize adds to the dependency set is dropped,
   * whereas the platform recomputes its symbols when those dependencies change.
   */
  private val symbols: List<WebSymbol> by lazy {
    val result = mutableListOf<WebSymbol>()
    initialize({ result.add(it) }, mutableSetOf())
    result
  }

  abstract fun provides(qualifiedKind: WebSymbolQualifiedKind): Boolean

  protected abstract fun initialize(consumer: (WebSymbol) -> Unit, cacheDependencies: MutableSet<Any>)

  /**
   * Only listing is answered from the cache; name matching and completion keep the interface's
   * empty defaults, unlike the platform's cached scope.
   */
  override fun getSymbols(qualifiedKind: WebSymbolQualifiedKind, params: WebSymbolsListSymbolsQueryParams,
                          scope: Stack<WebSymbolsScope>): List<WebSymbolsScope> =
    if (provides(qualifiedKind)) symbols.filter { it.namespace == qualifiedKind.namespace && it.kind == qualifiedKind.kind } else emptyList()

  abstract override fun createPointer(): Pointer<out WebSymbolsScopeWithCache<T, K>>
}
