/*
 * Splits the leading options of a view definition into separate element blocks, each wrapped in a
 * SqlCodeFlowBlock. Every pattern pairs a start matcher for one option keyword with an end matcher
 * built from keyword sets. The patterns live in the companion object, so all instances share one
 * list.
 */
package com.intellij.sql.formatter.model

import com.intellij.psi.tree.IElementType
import com.intellij.sql.psi.SqlCommonKeywords.*

/**
 * Groups the view options introduced by TABLESPACE, PCTFREE/PCTUSED, STORAGE, USING INDEX and REFRESH.
 */
internal class SqlViewPrefixOptionsBlock internal constructor() : SqlViewOptionsBlock() {
  // Returns the shared companion list rather than building a new one on each call.
  override fun flowPatterns(): List<FlowPattern> = patterns

  companion object {
    /**
     * This set ends the STORAGE, USING INDEX STORAGE and REFRESH spans. Because it includes
     * SQL_USING, a USING keyword closes an open STORAGE span.
     */
    private val optionKeywords: Set<IElementType> = setOf(SQL_TABLESPACE, SQL_STORAGE, SQL_REFRESH, SQL_PCTFREE, SQL_PCTUSED, SQL_USING)
    /**
     * This matcher both starts the PCT span and is excluded from its end matcher. As a result,
     * "PCTFREE 10 PCTUSED 40" stays in one span.
     */
    private val pctMatcher = matchType(SQL_PCTFREE, SQL_PCTUSED)
    /**
     * The TABLESPACE span ends at any keyword, while USING INDEX STORAGE must match as a
     * three-keyword row.
     */
    private val patterns: List<FlowPattern> = listOf(
      StartUntilPattern(
        null, null, matchType(SQL_TABLESPACE), matchAnyKeyword(), BlockRole.ELEMENT
      ) { SqlCodeFlowBlock() },
      StartUntilPattern(
        null, null, pctMatcher, matchExcept(matchAnyKeyword(), pctMatcher), BlockRole.ELEMENT
      ) { SqlCodeFlowBlock() },
      StartUntilPattern(
        null, null, matchType(SQL_STORAGE), matchType(optionKeywords), BlockRole.ELEMENT
      ) { SqlCodeFlowBlock() },
      StartRowUntilPattern(null, null, listOf(
        matchType(SQL_USING), matchType(SQL_INDEX), matchType(SQL_STORAGE)
      ), matchType(optionKeywords), BlockRole.ELEMENT) { SqlCodeFlowBlock() },
      StartUntilPattern(
        null, null, matchType(SQL_REFRESH), matchType(optionKeywords), BlockRole.ELEMENT
      ) { SqlCodeFlowBlock() }
    )
  }
}
