// Stand-in for the SQL language host: only the members this program calls.
package com.intellij.sql.dialects.dateTime

import com.intellij.lang.PsiParser
import com.intellij.lexer.FlexLexer
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiLanguageInjectionHost
import com.intellij.sql.dialects.dateTime.psi.SqlDtReference

/** Lexes and parses a dialect's date and time literals. */
abstract class SqlDateTimeLanguageHelper {
  abstract fun createLexer(host: PsiLanguageInjectionHost): FlexLexer

  abstract fun createParser(host: PsiLanguageInjectionHost): PsiParser

  /** What a part of a literal refers to; nothing here. */
  open fun resolveReference(reference: SqlDtReference): PsiElement? = null
}
