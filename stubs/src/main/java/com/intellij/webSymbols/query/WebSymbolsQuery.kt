// Stand-in for the IDE platform's Web Symbols framework: only the members this program calls.
package com.intellij.webSymbols.query

import com.intellij.psi.PsiElement
import com.intellij.webSymbols.WebSymbol

class WebSymbolsCodeCompletionQueryParams
class WebSymbolsListSymbolsQueryParams
class WebSymbolsNameMatchQueryParams

/** Runs symbol queries in a context; no scope contributes symbols here. */
class WebSymbolsQueryExecutor(val location: PsiElement?) {
  fun runNameMatchQuery(namespace: String, kind: String, name: String): List<WebSymbol> = emptyList()
}

object WebSymbolsQueryExecutorFactory {
  fun create(location: PsiElement?): WebSymbolsQueryExecutor = WebSymbolsQueryExecutor(location)
}
