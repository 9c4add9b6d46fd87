package com.intellij.sql.formatter.model

import com.intellij.formatting.Wrap
import com.intellij.psi.tree.IElementType

/**
 * Represents a code section as a prefix, a single body block and a suffix.
 * The prefix ends with the last node of [prefixBoundTypes], the suffix starts with the first node of [suffixBoundTypes].
 * The body is built by [makeEssenceBlock], [SqlCodeFlowBlock] by default.
 */
abstract class SqlWrappedCodeSectionBlock<HB>(
  private val prefixBoundTypes: Set<IElementType>, private val suffixBoundTypes: Set<IElementType>
) : SqlRangeBlock() where HB : SqlBlock, HB : CodeSectionHostBlock {
  private val hostBlock: HB
    get() = this.parent as HB

  private val hostWrap: Wrap?
    get() = hostBlock.hostWrap

  private var bodyBlock: SqlBlock? = null
  private var suffixBlock: SqlBlock? = null

  override fun produceNestedBlocks() {
    val nodes = nestedNodes
    val endIndex = nodes.size
    // If no prefix bound is found, indexOf gives -1, so the body starts at 0 and there is no
    // prefix.
    val firstBodyIndex = nodes.indexOf(prefixBoundTypes, notFound = -1) + 1
    // The suffix search starts after the prefix, so a bound type inside the prefix can't end the
    // body early; if none is found, the body runs to the end.
    val bodyTailIndex = nodes.indexOf(suffixBoundTypes, firstBodyIndex, notFound = endIndex)
    if (firstBodyIndex > 0)
      super.produceNestedBlocksInRange(0 until firstBodyIndex)
    if (firstBodyIndex < bodyTailIndex) {
      val essenceBlock = makeEssenceBlock()
      essenceBlock.setup(this, nodes.subList(firstBodyIndex, bodyTailIndex))
      bodyBlock = essenceBlock.withRole(BlockRole.BODY)
      nestedBlocks.add(bodyBlock!!)
    }
    if (bodyTailIndex < endIndex) {
      // Only the first block made from the suffix range counts as the suffix; any later ones keep
      // default formatting.
      val prevSize = nestedBlocks.size
      super.produceNestedBlocksInRange(bodyTailIndex until endIndex)
      if (prevSize < nestedBlocks.size)
        suffixBlock = nestedBlocks[prevSize]
    }
  }

  open fun makeEssenceBlock(): SqlCodeFlowBlock = SqlCodeFlowBlock()

  /**
   * Body and suffix take the host's wrap, so they break together with it; only the body is always
   * indented.
   */
  override fun configureFormattingAttributes() {
    if (bodyBlock != null) {
      bodyBlock!!.myWrap = hostWrap
      bodyBlock!!.myIndent = NORMAL_INDENT
    }
    if (suffixBlock != null) {
      suffixBlock!!.myWrap = hostWrap
      suffixBlock!!.myIndent = if (userWantsSuffixIndent()) NORMAL_INDENT else NONE_INDENT
    }
  }

  open fun userWantsSuffixIndent(): Boolean {
    return false
  }

  override fun tailFormed(): Boolean {
    return suffixBlock != null
  }
}
