/*
 * Lexes and parses DB2 date/time literals that are injected into SQL hosts. Whether the literal is
 * in ODBC form, judged from the host's parent, selects the whitespace token used by the lexer. It
 * also changes the grammar the parser uses. The parser picks a date, time or timestamp rule from
 * the root element type and wraps each field in its own element. It reports digit-count errors for
 * the year, minute and second fields.
 */
package com.intellij.sql.dialects.db2

import com.intellij.lang.PsiParser
import com.intellij.lexer.FlexLexer
import com.intellij.psi.PsiLanguageInjectionHost
import com.intellij.psi.tree.IElementType
import com.intellij.psi.util.elementType
import com.intellij.sql.dialects.dateTime.SqlDateTimeLanguageHelper
import com.intellij.sql.dialects.dateTime.SqlDtToken
import com.intellij.sql.dialects.dateTime.psi.ParseContext
import com.intellij.sql.dialects.dateTime.psi.SqlDtCompositeElementType
import com.intellij.sql.dialects.dateTime.psi.parser
import com.intellij.sql.psi.SqlCompositeElementTypes

object Db2DateTimeLanguageHelper : SqlDateTimeLanguageHelper() {
  override fun createLexer(host: PsiLanguageInjectionHost): FlexLexer {
    // whitespace is insignificant inside ODBC date/time literals
    val extractionMode = if (isOdbcLiteral(host)) SqlDtToken.WHITE_SPACE else SqlDtToken.SIGNIFICANT_WHITE_SPACE
    return _Db2DtLexer(extractionMode)
  }

  /**
   * This checks the parent's element type, not the host's own type. The lexer and the parser both
   * call it, so they always agree on the mode.
   */
  private fun isOdbcLiteral(host: PsiLanguageInjectionHost): Boolean = SqlCompositeElementTypes.ODBC_DATE_TIME_TYPES.contains(host.parent?.elementType)

  override fun createParser(host: PsiLanguageInjectionHost): PsiParser = parser { root ->

    fun ParseContext.parseDate(): Boolean = elem(SqlDtCompositeElementType.YEAR, "positive number") {
      tok(SqlDtToken.NUMBER, { if (it.length != 4) "Year field must be 4-digits long" else null })
    } && (tok(SqlDtToken.MINUS) || recoverUpTo(SqlDtToken.NUMBER, "'-'")) &&
    elem(SqlDtCompositeElementType.MONTH, "positive number") {
      tok(SqlDtToken.NUMBER)
    } && (tok(SqlDtToken.MINUS) || recoverUpTo(SqlDtToken.NUMBER, "'-'")) &&
    elem(SqlDtCompositeElementType.DAY_OF_MONTH, "positive number") {
      tok(SqlDtToken.NUMBER)
    }

    // For ODBC literals whose root is not TIMESTAMP, this first calls maybe on a '-' token.
    // Otherwise, this leading check passes without consuming input.
    fun ParseContext.parseTime(isOdbc: Boolean, root: IElementType): Boolean = (!isOdbc || root == SqlDtCompositeElementType.TIMESTAMP || maybe(SqlDtToken.MINUS)) &&
    elem(SqlDtCompositeElementType.HOUR, "positive number") {
      tok(SqlDtToken.NUMBER)
    } && (tok(SqlDtToken.COLON) || recoverUpTo(SqlDtToken.NUMBER, "':'")) &&
    elem(SqlDtCompositeElementType.MINUTE, "positive number") {
      tok(SqlDtToken.NUMBER, { if (it.length != 2) "Minute field must be 2-digits long" else null })
    } && maybe(root == SqlDtCompositeElementType.TIME && !isOdbc) {
      (tok(SqlDtToken.COLON) || recoverUpTo(SqlDtToken.NUMBER, "':'")) &&
      elem(SqlDtCompositeElementType.SECOND, "positive number") {
        tok(SqlDtToken.NUMBER, { if (it.length != 2) "Second field must be 2-digits long" else null })
      } && (root != SqlDtCompositeElementType.TIMESTAMP || maybe {
        tok(SqlDtToken.DOT) && maybe {
          elem(SqlDtCompositeElementType.SECOND_FRACTION) {
            tok(SqlDtToken.NUMBER)
          }
        }
      })
    }

    // Non-ODBC text must have singleSpace between the date and the time. ODBC text skips this,
    // because its whitespace is lexed as insignificant.
    fun ParseContext.parseTimestamp(isOdbc: Boolean, root: IElementType): Boolean = parseDate() && (isOdbc || singleSpace()) && parseTime(isOdbc, root)


    val isOdbc = isOdbcLiteral(host)

    // Any root other than DATE, TIME or TIMESTAMP fails the parse.
    val parsed = when (root) {
      SqlDtCompositeElementType.DATE -> parseDate()
      SqlDtCompositeElementType.TIME -> parseTime(isOdbc, root)
      SqlDtCompositeElementType.TIMESTAMP -> parseTimestamp(isOdbc, root)
      else -> false
    }
    // Because && short-circuits, consumeSpaces runs only after the fields parse successfully.
    parsed && consumeSpaces()
  }
}
