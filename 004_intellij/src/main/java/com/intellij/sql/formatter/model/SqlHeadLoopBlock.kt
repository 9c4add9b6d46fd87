/*
 * Describes a head-controlled loop as states plus flow patterns that SqlLoopBlock walks. Each
 * pattern gives the state it applies in, a next state or null, the token types it matches, a role
 * and a block factory. Read in order, the list accepts an optional label, a FOR/FOREACH head or
 * WHILE head (AFTER_HEAD), a DO or LOOP prefix (IN_BODY), statements up to END as the body, then
 * END with an optional repeated keyword (TAIL) and a label back reference.
 */
package com.intellij.sql.formatter.model

import com.intellij.sql.psi.SqlCommonKeywords.*
import com.intellij.sql.psi.SqlCompositeElementTypes.*

internal class SqlHeadLoopBlock : SqlLoopBlock(null) {

  // Returns the shared companion list, so every instance uses the same pattern objects.
  override fun flowPatterns(): List<FlowPattern> = patterns

  private companion object {
    const val BEGIN = 0.toByte()
    const val AFTER_HEAD = 1.toByte()
    const val IN_BODY = 2.toByte()
    const val TAIL = 3.toByte()

    /**
     * For each head keyword, the two-token row appears ahead of the lone WHILE; END likewise has
     * its row form before its single form.
     */
    val patterns: List<FlowPattern> = listOf(
      SingletonPattern(
        BEGIN,
        null,
        matchType(SQL_LABEL_DEFINITION),
        BlockRole.ALIAS1,
        { SqlPhraseBlock() }
      ),
      RowPattern(
        BEGIN,
        AFTER_HEAD,
        listOf(
          matchType(SQL_FOR, SQL_FOREACH),
          matchType(SQL_VARIABLE_DEFINITION, SQL_SET_ASSIGNMENT, SQL_QUERY_EXPRESSION)
        ),
        BlockRole.HEAD,
        { SqlPhraseBlock() }
      ),
      RowPattern(
        BEGIN,
        AFTER_HEAD,
        listOf(
          matchType(SQL_WHILE),
          matchType(SQL_PARENTHESIZED_EXPRESSION)
        ),
        BlockRole.HEAD,
        { SqlPhraseBlock() }
      ),
      SingletonPattern(
        BEGIN,
        AFTER_HEAD,
        matchType(SQL_WHILE),
        BlockRole.HEAD,
        { SqlPhraseBlock() }
      ),
      SingletonPattern(
        AFTER_HEAD,
        IN_BODY,
        matchType(SQL_DO, SQL_LOOP),
        BlockRole.PREFIX,
        { SqlPhraseBlock() }
      ),
      UntilPattern(
        IN_BODY,
        null,
        true,
        matchType(SQL_END),
        true,
        BlockRole.BODY,
        { SqlStatementListBlock() }
      ),
      RowPattern(
        IN_BODY,
        TAIL,
        listOf(
          matchType(SQL_END),
          matchType(SQL_WHILE, SQL_FOR, SQL_LOOP)
        ),
        BlockRole.SUFFIX,
        { SqlPhraseBlock() }
      ),
      SingletonPattern(
        IN_BODY,
        TAIL,
        matchType(SQL_END),
        BlockRole.SUFFIX,
        { SqlPhraseBlock() }
      ),
      SingletonPattern(
        TAIL,
        null,
        matchType(SQL_LABEL_BACK_REFERENCE),
        BlockRole.NOTHING,
        { SqlPhraseBlock() }
      )
    )
  }
}
