/*
 * Splits the trailing options of a view definition into element blocks, each wrapped in a
 * SqlCodeFlowBlock. These options are constraint definitions, WITH keyword rows, WITH clauses and
 * WITH ... DATA spans. flowPatterns returns one pattern list that all instances share from the
 * companion object.
 */
package com.intellij.sql.formatter.model

import com.intellij.sql.psi.SqlCommonKeywords.*
import com.intellij.sql.psi.SqlCompositeElementTypes.*

/**
 * Groups the view options such as constraints, WITH CHECK OPTION, WITH READ ONLY, WITH clauses and WITH ... DATA.
 */
internal class SqlViewSuffixOptionsBlock internal constructor() : SqlViewOptionsBlock() {
  // Hands the shared companion list to the base class rather than building a new one on each call.
  override fun flowPatterns(): List<FlowPattern> = patterns

  companion object {
    /**
     * Constraint definitions are matched as singletons and expanded. WITH CHECK OPTION and WITH
     * READ ONLY are matched as keyword rows. The WITH pattern requires its last subject, either
     * AND or a clause. A CONSTRAINT keyword is matched as a tail.
     */
    private val patterns: List<FlowPattern> = listOf(
      SingletonExpandPattern(
        0, null, matchType(SQL_CONSTRAINT_DEFINITION, SQL_PRIMARY_KEY_DEFINITION), BlockRole.ELEMENT
      ) { SqlCodeFlowBlock() },
      RowPattern(0, 5, listOf(
        matchType(SQL_WITH), matchType(SQL_CHECK), matchType(SQL_OPTION)
      ), BlockRole.ELEMENT) { SqlCodeFlowBlock() },
      RowPattern(0, 1, listOf(
        matchType(SQL_WITH), matchType(SQL_READ), matchType(SQL_ONLY)
      ), BlockRole.ELEMENT) { SqlCodeFlowBlock() },
      SimplePattern(0, 1, matchType(SQL_WITH), matchType(SQL_AND, SQL_CLAUSE), lastSubjectIsMandatory = true, BlockRole.ELEMENT) { SqlCodeFlowBlock() },
      SingletonPattern(null, null, matchTypeName("CASS_WITH_OPTIONS_CLAUSE"), BlockRole.ELEMENT) { SqlCodeFlowBlock() },
      StartStopPattern(null, null, matchType(SQL_WITH), matchType(SQL_DATA), BlockRole.ELEMENT) { SqlCodeFlowBlock() },
      TailPattern(5, null, matchType(SQL_CONSTRAINT), BlockRole.ELEMENT) { SqlCodeFlowBlock() }
    )
  }
}
