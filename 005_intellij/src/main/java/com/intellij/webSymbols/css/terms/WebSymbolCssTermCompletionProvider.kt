/*
 * Completes CSS terms that refer to custom properties or to parts, using web symbol queries.
 * getContext finds the enclosing CssTermImpl. addCompletions then picks one branch by the term's
 * kind and does nothing for any other term. Both branches rebuild the prefix matcher around name
 * and pass 9.0 to addToResult.
 */
package com.intellij.webSymbols.css.terms

import com.intellij.codeInsight.completion.CompletionParameters
import com.intellij.codeInsight.completion.CompletionResultSet
import com.intellij.psi.PsiElement
import com.intellij.psi.css.impl.CssTermImpl
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.webSymbols.WebSymbol.Companion.CSS_PARTS
import com.intellij.webSymbols.WebSymbol.Companion.CSS_PROPERTIES
import com.intellij.webSymbols.completion.WebSymbolsCompletionProviderBase
import com.intellij.webSymbols.css.isCustomVariableReference
import com.intellij.webSymbols.css.isPartReference
import com.intellij.webSymbols.query.WebSymbolsQueryExecutor

internal class WebSymbolCssTermCompletionProvider : WebSymbolsCompletionProviderBase<CssTermImpl>()
{
  /**
   * Passing false includes the position itself when it is a CssTermImpl.
   */
  override fun getContext(position: PsiElement): CssTermImpl? =
    PsiTreeUtil.getParentOfType(position, CssTermImpl::class.java, false)

  override fun addCompletions(
    parameters: CompletionParameters,
    result: CompletionResultSet,
    position: Int,
    name: String,
    queryExecutor: WebSymbolsQueryExecutor,
    context: CssTermImpl
  ) {
    // The custom variable check runs first, so a term that is also a part reference takes this
    // branch.
    if (context.isCustomVariableReference) {
      val patchedResultSet = result.withPrefixMatcher(result.prefixMatcher.cloneWithPrefix(name))
      // The filter keeps only property symbols whose names begin with "--", so the substring(2)
      // below always has those two characters to drop. For example, "--main-color" is shown as
      // "main-color".
      processCompletionQueryResults(
        queryExecutor,
        patchedResultSet,
        CSS_PROPERTIES, name,
        position, context,
        filter = { it.name.startsWith("--") }
      ) {
        // Show custom properties without the leading "--"
        it.withDisplayName(it.name.substring(2))
          .addToResult(parameters, patchedResultSet, 9.0)
      }
    }
    else if (context.isPartReference) {
      // As above, matching is done against name rather than the original prefix.
      val patchedResultSet = result.withPrefixMatcher(result.prefixMatcher.cloneWithPrefix(name))
      processCompletionQueryResults(
        queryExecutor,
        patchedResultSet,
        CSS_PARTS, name,
        position, context
      ) {
        // Part symbols are not filtered or renamed; each one is added with its own display name.
        it.addToResult(parameters, patchedResultSet, 9.0)
      }
    }
  }

}
