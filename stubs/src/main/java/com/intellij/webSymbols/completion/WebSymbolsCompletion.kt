// Stand-in for the IDE platform's Web Symbols framework: only the members this program calls.
package com.intellij.webSymbols.completion

import com.intellij.codeInsight.completion.CompletionParameters
import com.intellij.codeInsight.completion.CompletionResultSet
import com.intellij.codeInsight.completion.InsertHandler
import com.intellij.psi.PsiElement
import com.intellij.webSymbols.WebSymbol
import com.intellij.webSymbols.WebSymbolQualifiedKind
import com.intellij.webSymbols.query.WebSymbolsQueryExecutor

/** A completion variant for a symbol; each with- call gives a changed copy. */
data class WebSymbolCodeCompletionItem(val name: String,
                                       val symbol: WebSymbol? = null,
                                       val displayName: String? = null,
                                       val insertHandlers: List<InsertHandler<*>> = emptyList()) {
  fun withSymbol(symbol: WebSymbol?): WebSymbolCodeCompletionItem = copy(symbol = symbol)
  fun withDisplayName(displayName: String?): WebSymbolCodeCompletionItem = copy(displayName = displayName)
  fun withInsertHandlerAdded(handler: InsertHandler<*>): WebSymbolCodeCompletionItem = copy(insertHandlers = insertHandlers + handler)

  fun addToResult(parameters: CompletionParameters, result: CompletionResultSet, baseMatchingPriority: Double? = null) {
    result.addElement(this)
  }
}

/** Completes symbols at a position: finds the context element and adds what the query gives. */
abstract class WebSymbolsCompletionProviderBase<T : PsiElement> {
  protected abstract fun getContext(position: PsiElement): T?

  protected abstract fun addCompletions(parameters: CompletionParameters, result: CompletionResultSet, position: Int, name: String,
                                        queryExecutor: WebSymbolsQueryExecutor, context: T)

  /** Runs a completion query; no scope contributes variants here. */
  protected fun processCompletionQueryResults(queryExecutor: WebSymbolsQueryExecutor, result: CompletionResultSet,
                                              qualifiedKind: WebSymbolQualifiedKind, name: String, position: Int, location: PsiElement,
                                              filter: (WebSymbolCodeCompletionItem) -> Boolean = { true },
                                              consumer: (WebSymbolCodeCompletionItem) -> Unit) {
  }
}
