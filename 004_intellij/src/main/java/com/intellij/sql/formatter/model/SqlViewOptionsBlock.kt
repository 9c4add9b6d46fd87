/*
 * Base for the view prefix and suffix option blocks. Option elements share one wrap chosen from
 * the block's shape. Comments keep their indent, and other children get a continuation indent.
 */
package com.intellij.sql.formatter.model

import com.intellij.formatting.Indent
import com.intellij.formatting.WrapType

sealed class SqlViewOptionsBlock : SqlRangeBlock() {
  override fun configureFormattingAttributes() {
    // Because it is one shared wrap, in the chop-down case every element wraps once any one must.
    val w = when (shape) {
      BlockShape.DECIDED_TO_MULTI_ROWS -> makeWrap(WrapType.ALWAYS)
      BlockShape.DECIDED_TO_ONE_ROW -> null
      else -> makeWrap(WrapType.CHOP_DOWN_IF_LONG)
    }
    val ci = Indent.getContinuationIndent()

    for (block in nestedBlocks) {
      when (block.role) {
        BlockRole.ELEMENT -> {
          block.myWrap = w
          block.myIndent = NONE_INDENT
          block.myAlign = block.myAlign
        }
        BlockRole.LARGE_COMMENT, BlockRole.TINY_COMMENT, BlockRole.LINE_COMMENT -> {
          block.myWrap = null
          block.myIndent = block.myIndent
          block.myAlign = block.myAlign

        }
        else -> {
          block.myWrap = null
          block.myIndent = ci
          block.myAlign = block.myAlign
        }
      }
    }
  }
}
