/*
 * Formats a SQL function call by flattening its expression and argument lists so each argument
 * becomes a direct child, then sorting children by role. While the children are gathered, it
 * stores the first BODY (the function name), the first PREFIX and the last SUFFIX, and counts the
 * ELEMENT children. configureFormattingAttributes reads that stored state, so considerBlock must
 * have seen every child before it runs. decideSpacing handles parentheses and commas, and
 * getNewLineIndent lines new rows up with the stored name or prefix.
 */
package com.intellij.sql.formatter.model

import com.intellij.database.util.common.BooleanFun
import com.intellij.formatting.Indent
import com.intellij.formatting.Spacing
import com.intellij.formatting.WrapType
import com.intellij.lang.ASTNode
import com.intellij.psi.tree.IElementType
import com.intellij.sql.dialects.SqlLanguageDialectEx
import com.intellij.sql.psi.SqlElementTypes.*

internal class SqlFunctionCallBlock : SqlNodeBlock(), SqlExpressionBlock {
  private var countOfElements: Int = 0
  private var functionName: SqlBlock? = null
  private var prefix: SqlBlock? = null
  private var suffix: SqlBlock? = null

  override fun whetherToFlatten(node: ASTNode): Boolean =
    node.elementType in listOf(
      SQL_EXPRESSION_LIST,
      SQL_ARGUMENT_LIST
    )

  // Callable references and dialect-specific function references become BODY, and any child the
  // base class leaves as NOTHING is counted as an ELEMENT.
  override fun determineRole(node: ASTNode): BlockRole =
    if (node.elementType == SQL_ANY_CALLABLE_REFERENCE || isSpecialFunctionReference(node.elementType)) BlockRole.BODY
    else super.determineRole(node).let { if (it == BlockRole.NOTHING) BlockRole.ELEMENT else it }

  override fun considerBlock(block: SqlBlock) {
    super.considerBlock(block)

    when (block.role) {
      // The first BODY and the first PREFIX are kept, while a later SUFFIX replaces an earlier
      // one, so the last suffix wins.
      BlockRole.BODY -> if (functionName == null) functionName = block
      BlockRole.PREFIX -> if (prefix == null) prefix = block
      BlockRole.SUFFIX -> suffix = block
      BlockRole.ELEMENT -> countOfElements += 1
      else -> Unit
    }
  }

  private fun isSpecialFunctionReference(elementType: IElementType) =
    (context.dialect as? SqlLanguageDialectEx)?.isSpecialFunctionReference(elementType) == true

  override fun configureFormattingAttributes() {
    // With a name plus a suffix the count is 2, so both share one left alignment; a lone name
    // keeps the attributes it already had.
    if (BooleanFun.countNonNulls(functionName, prefix, suffix) >= 2) {
      val a = makeLeftAlignment()
      functionName?.apply {
        myWrap = null
        myIndent = NONE_INDENT
        myAlign = a
      }
      prefix?.apply {
        myWrap = null
        // Only the prefix is indented; the name and the suffix get no indent inside the shared
        // alignment.
        myIndent = NORMAL_INDENT
        myAlign = a
      }
      suffix?.apply {
        myWrap = null
        myIndent = NONE_INDENT
        myAlign = a
      }
    }

    if (countOfElements > 0) {
      val multi = countOfElements >= 2
      // The wrap is set only when the shape is past DECIDED_TO_ONE_ROW and there are at least two
      // arguments, so a single argument never gets this wrap.
      innerWrap = if (shape > BlockShape.DECIDED_TO_ONE_ROW && multi) makeCascadeWrap(WrapType.NORMAL) else null
      val i = Indent.getContinuationIndent()

      // A single argument has nothing to align with, so it gets no alignment.
      val a = if (multi) makeLeftAlignment() else null

      nestedBlocks.filter(BlockRole.ELEMENT).forEach { it.apply { myWrap = innerWrap; myIndent = i; myAlign = a } }
    }
  }

  override fun decideSpacing(block1: SqlBlock, block2: SqlBlock): Spacing? {
    val s = context.sql

    val t1 = primaryElementType(block1)
    val t2 = primaryElementType(block2)

    val mr = shape == BlockShape.DECIDED_TO_MULTI_ROWS
    return when {
      // No space goes before "(" whatever precedes it, so "f (" becomes "f(".
      t2 == SQL_LEFT_PAREN -> context.makeNoSpace()

      // Commas use the call settings only between tokens that are not parentheses; the else branch
      // covers the space just after "(" or just before ")".
      t1 != SQL_LEFT_PAREN && t2 != SQL_RIGHT_PAREN -> when {
        t2 == SQL_COMMA -> context.makeSpace(s.EXPR_CALL_SPACE_BEFORE_COMMA)
        t1 == SQL_COMMA -> context.makeSpace(s.EXPR_CALL_SPACE_AFTER_COMMA)
        else -> super.decideSpacing(block1, block2)
      }
      else -> context.makeSpace(s.EXPR_CALL_SPACE_INSIDE_PARENTHESES)
    }
  }

  override fun getNewLineIndent(blocks: AdjacentBlocks): String? =
    when (blocks.role2) {
      BlockRole.PREFIX -> getNewLineIndentForPrefix()
      BlockRole.SUFFIX -> getNewLineIndentForSuffix()
      // Arguments and delimiters return null here instead of falling through to the base class.
      BlockRole.ELEMENT, BlockRole.DELIMITER -> null
      BlockRole.LARGE_COMMENT, BlockRole.TINY_COMMENT, BlockRole.LINE_COMMENT -> getNewLineIndentForComment(blocks)
      else -> super.getNewLineIndent(blocks)
    }

  private fun getNewLineIndentForPrefix(): String? = functionName?.let { context.currIndentOf(it) }

  // A suffix lines up with the function name, or with the prefix when there is no name.
  private fun getNewLineIndentForSuffix(): String? = (functionName ?: prefix)?.let { context.currIndentOf(it, true) }

  private fun getNewLineIndentForComment(blocks: AdjacentBlocks): String? {
    // When prefix is null, indexOf gives -1, so any comment found in the list gets null; comments
    // before the prefix take the prefix indent.
    val positionOfPrefix = nestedBlocks.indexOf(prefix)
    val positionOfComment = nestedBlocks.indexOf(blocks.block2)
    return if (positionOfPrefix < positionOfComment) null else getNewLineIndentForPrefix()
  }

}
