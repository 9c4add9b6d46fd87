/*
 * Supplies code completion for CSS simple selectors by offering HTML element web symbols. The base
 * class calls getContext to find the enclosing CSS element, then calls addCompletions with the
 * typed name and a query executor. Results of an HTML_ELEMENTS query are kept only if their symbol
 * is of that kind, and each kept item is added with the simple selector insert handler.
 */
package com.intellij.webSymbols.css.simpleSelectors

import com.intellij.codeInsight.completion.CompletionParameters
import com.intellij.codeInsight.completion.CompletionResultSet
import com.intellij.psi.PsiElement
import com.intellij.psi.css.CssElement
import com.intellij.psi.css.resolve.CssSimpleSelectorReference.SIMPLE_SELECTOR_INSERT_HANDLER
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.webSymbols.WebSymbol.Companion.HTML_ELEMENTS
import com.intellij.webSymbols.completion.WebSymbolsCompletionProviderBase
import com.intellij.webSymbols.query.WebSymbolsQueryExecutor
import com.intellij.webSymbols.utils.qualifiedKind

internal class WebSymbolSimpleSelectorCompletionProvider : WebSymbolsCompletionProviderBase<CssElement>() {

  /**
   * Passing false lets the position itself be the context when it is already a CssElement; null
   * means there is no enclosing CSS element.
   */
  override fun getContext(position: PsiElement): CssElement? {
    return PsiTreeUtil.getParentOfType(position, CssElement::class.java, false)
  }

  override fun addCompletions(
    parameters: CompletionParameters, result: CompletionResultSet,
    position: Int, name: String, queryExecutor: WebSymbolsQueryExecutor, context: CssElement,
  ) {
    // Rebuilds the prefix matcher around name, so items are filtered against the same text the
    // query was run with.
    val patchedResultSet = result.withPrefixMatcher(result.prefixMatcher.cloneWithPrefix(name))
    processCompletionQueryResults(
      queryExecutor, patchedResultSet, HTML_ELEMENTS, name, position, context,
    ) { item ->
      if (item.symbol?.qualifiedKind == HTML_ELEMENTS) {
        // Only HTML element symbols get the selector insert handler and reach the result; items of
        // any other kind from the query are dropped.
        item.withInsertHandlerAdded(SIMPLE_SELECTOR_INSERT_HANDLER)
          .addToResult(parameters, patchedResultSet)
      }
    }
  }

}
