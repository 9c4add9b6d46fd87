/*
 * Checks how SqlViewBlock assigns indents to its nested blocks. Comment blocks at the front get no
 * indent even when nothing else follows them, while a body block after them is indented normally.
 */
package com.intellij.sql.formatter.model

import com.intellij.database.Dbms
import com.intellij.sql.dialects.SqlLanguageDialect
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class SqlViewBlockTest {
  /**
   * Each view gets its own Oracle-dialect context with default code style settings, and its nested
   * blocks are set before formatting is configured.
   */
  private fun view(vararg nested: SqlBlock) = SqlViewBlock().apply {
    context = SqlFormattingContext(SqlLanguageDialect("TestSQL", Dbms.ORACLE), SqlCodeStyleSettings())
    nestedBlocks += nested
  }

  @Test
  fun leadingCommentsStayUnindentedEvenWhenNothingElseFollows() {
    val onlyComments = view(SqlCommentBlock(), SqlCommentBlock())
    onlyComments.configureFormattingAttributes()
    assertEquals(listOf(NONE_INDENT, NONE_INDENT), onlyComments.nestedBlocks.map { it.myIndent })

    val body = SqlRangeBlock().withRole(BlockRole.BODY)
    val withBody = view(SqlCommentBlock(), body)
    withBody.configureFormattingAttributes()
    assertEquals(listOf(NONE_INDENT, NORMAL_INDENT), withBody.nestedBlocks.map { it.myIndent })
  }
}
