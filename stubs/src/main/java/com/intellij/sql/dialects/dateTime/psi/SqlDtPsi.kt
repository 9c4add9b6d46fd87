// Stand-in for the SQL language host: only the members this program calls.
package com.intellij.sql.dialects.dateTime.psi

import com.intellij.lang.PsiParser
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiReference
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.tree.IElementType
import com.intellij.sql.dialects.dateTime.SqlDateTimeLanguageHelper
import com.intellij.sql.dialects.dateTime.SqlDtLanguage
import com.intellij.sql.dialects.dateTime.psi.values.SqlTemporalValue

interface SqlDtReference : PsiReference {
  fun handleElementRename(newElementName: String): PsiElement
  fun bindToElement(element: PsiElement): PsiElement
  fun getCanonicalText(): String
  fun isReferenceTo(element: PsiElement): Boolean
  fun isSoft(): Boolean
}

interface SqlDtFile : PsiFile {
  fun evaluate(): SqlTemporalValue<*>?
  fun forceResolveScope(scope: GlobalSearchScope?)
  fun getForcedResolveScope(): GlobalSearchScope?
}

object SqlDtCompositeElementType {
  @JvmField val YEAR = IElementType("YEAR", SqlDtLanguage)
  @JvmField val MONTH = IElementType("MONTH", SqlDtLanguage)
  @JvmField val DAY_OF_MONTH = IElementType("DAY_OF_MONTH", SqlDtLanguage)
  @JvmField val HOUR = IElementType("HOUR", SqlDtLanguage)
  @JvmField val MINUTE = IElementType("MINUTE", SqlDtLanguage)
  @JvmField val SECOND = IElementType("SECOND", SqlDtLanguage)
  @JvmField val SECOND_FRACTION = IElementType("SECOND_FRACTION", SqlDtLanguage)
  @JvmField val DATE = IElementType("DATE", SqlDtLanguage)
  @JvmField val TIME = IElementType("TIME", SqlDtLanguage)
  @JvmField val TIMESTAMP = IElementType("TIMESTAMP", SqlDtLanguage)
  @JvmField val CONCATENATED_VALUE = IElementType("CONCATENATED_VALUE", SqlDtLanguage)
}

/** The helper of the dialect the element's literal belongs to; none is known here. */
fun getHelper(element: PsiElement): SqlDateTimeLanguageHelper? = null

/**
 * The grammar steps of a literal parser: each consumes tokens and tells whether it matched.
 */
interface ParseContext {
  fun elem(type: IElementType, expected: String? = null, body: ParseContext.() -> Boolean): Boolean
  fun tok(token: IElementType, validator: ((String) -> String?)? = null): Boolean
  fun maybe(token: IElementType): Boolean
  fun maybe(condition: Boolean = true, body: ParseContext.() -> Boolean): Boolean
  fun recoverUpTo(token: IElementType, expected: String): Boolean
  fun singleSpace(): Boolean
  fun consumeSpaces(): Boolean
}

/** A parser of the root element type by the given grammar; it keeps the grammar. */
class GrammarParser(val grammar: ParseContext.(IElementType) -> Boolean) : PsiParser

fun parser(grammar: ParseContext.(IElementType) -> Boolean): PsiParser = GrammarParser(grammar)
