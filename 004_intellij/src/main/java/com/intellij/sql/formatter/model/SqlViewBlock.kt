/*
 * Formats a CREATE VIEW statement. The shared pattern list below splits the view's children into
 * blocks tagged with roles: head, view name, options, AS/IS keyword, query body and suffix.
 * configureFormattingAttributes then walks those blocks in order and sets each one's wrap and
 * indent from its role, its shape and the view code-style settings.
 */
package com.intellij.sql.formatter.model

import com.intellij.formatting.WrapType
import com.intellij.lang.ASTNode
import com.intellij.sql.psi.SqlCommonKeywords.*
import com.intellij.sql.psi.SqlCompositeElementTypes.*
import com.intellij.sql.psi.SqlExpression

class SqlViewBlock : SqlNodeBlock() {
  override fun flowPatterns() = patterns

  /**
   * Only the AS-query clause is flattened, so the AS/IS keyword and query expression inside it can
   * be matched by the patterns directly.
   */
  override fun whetherToFlatten(node: ASTNode): Boolean {
    return node.elementType === SQL_AS_QUERY_CLAUSE
  }

  override fun configureFormattingAttributes() {
    val s = context.sql
    val w = makeWrap(WrapType.ALWAYS)

    val nestedBlocks = nestedBlocks
    // leading comments are kept without indent
    val numberOfComments = nestedBlocks.indexOfFirst{ it !is SqlCommentBlock }.let { if (it < 0) nestedBlocks.size else it }

    // If the first block is not a comment the range is empty; if every block is a comment, all of
    // them are leading comments.
    for (i in 0..numberOfComments - 1) {
      val block = nestedBlocks[i]
      block.myIndent = NONE_INDENT
    }

    // This is set by an expanding PREFIX block and read by the later AS block, so it relies on
    // PREFIX being visited first.
    var prefixIsMultiline = false

    for (i in numberOfComments..nestedBlocks.size - 1) {
      val block = nestedBlocks[i]

      when (block.role) {
        BlockRole.HEAD -> block.myIndent = NONE_INDENT
        BlockRole.ALIAS1 -> {
          block.myWrap = null
          block.myIndent = NORMAL_INDENT
          block.myAlign = block.myAlign
        }
        BlockRole.PREFIX -> {
          // Shapes already decided force or suppress wrapping; any other shape gets a
          // chop-down-if-long wrap made from w.
          block.myWrap = when (block.shape) {
            BlockShape.DECIDED_TO_MULTI_ROWS -> w
            BlockShape.DECIDED_TO_ONE_ROW -> null
            else -> makeWrap(w, WrapType.CHOP_DOWN_IF_LONG)
          }
          block.myIndent = NORMAL_INDENT
          block.myAlign = block.myAlign
          if (block.shape.expanding) {
            prefixIsMultiline = true
          }
        }
        BlockRole.AS -> {
          // AS moves to its own line when the setting asks for it or when the options before it
          // span several rows.
          block.myWrap = if (s.VIEW_WRAP_AS || prefixIsMultiline) w else null
          block.myIndent = NONE_INDENT
        }
        BlockRole.BODY -> {
          block.myWrap = if (s.VIEW_WRAP_QUERY) w else null
          block.myIndent = if (s.VIEW_INDENT_QUERY) NORMAL_INDENT
          else NONE_INDENT
        }
        BlockRole.SUFFIX -> {
          // Trailing options always start on a new line.
          block.myWrap = w
          block.myIndent = NONE_INDENT
          block.myAlign = block.myAlign
        }
        else -> {
          block.myWrap = null
          block.myIndent = block.myIndent
          block.myAlign = block.myAlign
        }
      }
    }
  }

  override fun userRequiresExpand(): Boolean = true

  companion object {

    /**
     * Patterns are listed in statement order: CREATE…VIEW, view reference, options up to AS/IS,
     * AS/IS, query expression, then everything else.
     */
    val patterns: List<FlowPattern> = listOf(
      StartStopPattern(0, 1, matchType(SQL_CREATE), matchType(SQL_VIEW), BlockRole.HEAD) { SqlRangeBlock() },
      SingletonExpandPattern(1, 2, matchType(SQL_VIEW_REFERENCE, SQL_MATERIALIZED_VIEW_REFERENCE), BlockRole.ALIAS1) { SqlRangeBlock() },
      UntilPattern(2, null, matchType(SQL_AS, SQL_IS), false, BlockRole.PREFIX) { SqlViewPrefixOptionsBlock() },
      SingletonPattern(null, 3, matchType(SQL_AS, SQL_IS), BlockRole.AS) { SqlRangeBlock() },
      SingletonPattern(3, 4, matchElementClass(SqlExpression::class.java), BlockRole.BODY) { SqlRangeBlock() },
      TailPattern(4, null, matchEverything(), BlockRole.SUFFIX) { SqlViewSuffixOptionsBlock() }
    )

  }
}
