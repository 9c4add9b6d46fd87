/*
 * Turns the children of a trigger statement into formatter sub-blocks by element type, then sets
 * their wrap and indent. The patterns make each trigger clause an option block tagged with its
 * Option, and make a block statement, CALL or EXECUTE routine a block with the BODY role.
 * configureFormattingAttributes then puts every option block and the body on its own line, and
 * keeps CREATE and the body unindented.
 */
package com.intellij.sql.formatter.model

import com.intellij.formatting.WrapType
import com.intellij.sql.psi.SqlCommonKeywords.*
import com.intellij.sql.psi.SqlCompositeElementTypes.*
import com.intellij.util.containers.JBIterable

class SqlTriggerBlock : SqlNodeBlock() {

  companion object {
    val patterns: List<FlowPattern> = listOf(
      followedBy(matchType(SQL_TRIGGER_TIME_CLAUSE), ElementTypeSetContinuePattern(setOf(SQL_OR, SQL_TRIGGER_EVENT_CLAUSE)) { SqlTriggerOptionClauseBlock(Option.EVENT) }),
      SingletonPattern(matchType(SQL_ON_TARGET_CLAUSE)) { SqlTriggerOptionClauseBlock(Option.TABLE) },
      SingletonPattern(matchType(SQL_REFERENCING_CLAUSE)) { SqlTriggerOptionClauseBlock(Option.REFERENCING) },
      SingletonPattern(matchType(SQL_TRIGGER_GRANULARITY_CLAUSE)) { SqlTriggerOptionClauseBlock(Option.GRANULARITY) },
      SingletonPattern(matchType(SQL_WHEN_CLAUSE)) { SqlTriggerOptionClauseBlock(Option.CONDITION) },
      SingletonPattern(matchType(SQL_ENABLE, SQL_DISABLE)) { SqlTriggerOptionClauseBlock(Option.ABILITY) },
      SingletonPattern(matchType(SQL_BLOCK_STATEMENT)) { withRole(SqlBlockStatementBlock(), BlockRole.BODY) },
      followedBy(matchType(SQL_CALL), ElementTypeSetContinuePattern(setOf(SQL_FUNCTION_CALL)) { withRole(SqlCallRoutineBlock(), BlockRole.BODY)
      }),
      followedBy(matchType(SQL_EXECUTE), ElementTypeSetContinuePattern(setOf(SQL_PROCEDURE, SQL_FUNCTION_CALL)) { withRole(SqlCallRoutineBlock(), BlockRole.BODY) })
    )
  }

  private enum class Option {
    EVENT, TABLE, REFERENCING, GRANULARITY, CONDITION, ABILITY, UNKNOWN
  }

  override fun flowPatterns() = patterns

  override fun userRequiresExpand(): Boolean = true

  override fun configureFormattingAttributes() {
    // This one ALWAYS wrap is shared by every option block and the body.
    val w = makeWrap(WrapType.ALWAYS)
    find(nestedBlocks, SQL_CREATE)?.let { block ->
      block.myIndent = NONE_INDENT
    }

    JBIterable.from(nestedBlocks)
      .filter(SqlTriggerOptionClauseBlock::class.java)
      .forEach { block -> block.myWrap = w }

    find(nestedBlocks, BlockRole.BODY)?.let { block ->
      block.myWrap = w
      block.myIndent = NONE_INDENT
    }
  }

  /**
   * This is true only when a pattern produced a BODY block, so a trigger with no routine or block
   * statement has no formed tail.
   */
  override fun tailFormed(): Boolean = find(nestedBlocks, BlockRole.BODY) != null

  private class SqlTriggerOptionClauseBlock(val option: Option) : SqlRangeBlock()

  private class SqlCallRoutineBlock : SqlRangeBlock()

}
