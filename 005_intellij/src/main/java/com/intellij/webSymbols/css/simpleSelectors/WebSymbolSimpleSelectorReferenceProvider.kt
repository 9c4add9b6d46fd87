/*
 * Resolves a CSS simple selector's element name to an HTML element web symbol, giving a reference
 * only when the matches include more than extensions and standard HTML symbols.
 */
package com.intellij.webSymbols.css.simpleSelectors

import com.intellij.html.webSymbols.hasOnlyStandardHtmlSymbols
import com.intellij.psi.css.CssSimpleSelector
import com.intellij.webSymbols.WebSymbol
import com.intellij.webSymbols.query.WebSymbolsQueryExecutorFactory
import com.intellij.webSymbols.references.PsiWebSymbolReferenceProvider
import com.intellij.webSymbols.utils.asSingleSymbol
import com.intellij.webSymbols.utils.hasOnlyExtensions

internal class WebSymbolSimpleSelectorReferenceProvider : PsiWebSymbolReferenceProvider<CssSimpleSelector> {

  override fun getReferencedSymbol(psiElement: CssSimpleSelector): WebSymbol? {
    val queryExecutor = WebSymbolsQueryExecutorFactory.create(psiElement)
    // An empty element name yields no reference and skips the query.
    val name = psiElement.elementName.takeIf { it.isNotEmpty() } ?: return null
    // The query looks for the name in the "html" namespace under "elements"; an empty result, or
    // one holding only extensions or only standard HTML symbols, yields null, otherwise
    // asSingleSymbol reduces it to one symbol.
    return queryExecutor.runNameMatchQuery("html", "elements", name)
      .takeIf { it.isNotEmpty() && !it.hasOnlyExtensions() && !it.hasOnlyStandardHtmlSymbols() }
      ?.asSingleSymbol()
  }

}
