/*
 * Resolves a CSS term to a custom property or part web symbol. Custom variable references are
 * tried first, then part references. Any other term, or any rejected query result, gives null. A
 * result passes only when it is non-empty, does not consist only of extensions, and does not
 * consist only of standard CSS symbols.
 */
package com.intellij.webSymbols.css.terms

import com.intellij.psi.css.impl.CssTermImpl
import com.intellij.webSymbols.WebSymbol
import com.intellij.webSymbols.css.hasOnlyStandardCssSymbols
import com.intellij.webSymbols.css.isCustomVariableReference
import com.intellij.webSymbols.css.isPartReference
import com.intellij.webSymbols.css.shouldAcceptCssPropertiesForReference
import com.intellij.webSymbols.query.WebSymbolsQueryExecutorFactory
import com.intellij.webSymbols.references.PsiWebSymbolReferenceProvider
import com.intellij.webSymbols.utils.asSingleSymbol
import com.intellij.webSymbols.utils.hasOnlyExtensions

internal class WebSymbolCssTermReferenceProvider : PsiWebSymbolReferenceProvider<CssTermImpl> {

  override fun getReferencedSymbol(psiElement: CssTermImpl): WebSymbol? {
    if (psiElement.isCustomVariableReference) {
      // Requires at least one character after "--": "--" alone gives null, and "--gap" is queried
      // as is, dashes included.
      val name = psiElement.text.takeIf { it.startsWith("--") && it.length > 2 } ?: return null
      val queryExecutor = WebSymbolsQueryExecutorFactory.create(psiElement)
      // Custom properties must also satisfy shouldAcceptCssPropertiesForReference, a check that
      // the part branch does not apply.
      return queryExecutor.runNameMatchQuery("css", "properties", name)
        .takeIf { it.isNotEmpty() && !it.hasOnlyExtensions() && !it.hasOnlyStandardCssSymbols() && it.shouldAcceptCssPropertiesForReference() }
        ?.asSingleSymbol()
    }
    if (psiElement.isPartReference) {
      // Blank text, such as whitespace only, yields no reference.
      val name = psiElement.text.takeIf { it.isNotBlank() } ?: return null
      val queryExecutor = WebSymbolsQueryExecutorFactory.create(psiElement)
      return queryExecutor.runNameMatchQuery("css", "parts", name)
        .takeIf { it.isNotEmpty() && !it.hasOnlyExtensions() && !it.hasOnlyStandardCssSymbols() }
        ?.asSingleSymbol()
    }
    // Terms that are neither custom variable nor part references have no web symbol reference.
    return null
  }

}
