package com.intellij.sql.formatter.model

/**
 * When formatting is disabled, the whole injected fragment becomes one block and is left as
 * written.
 */
internal class SqlInjectionRootBlock : SqlRootBlock() {
  override fun makeNestedBlock(): SqlBlock =
    if (context.disabled) SqlDisabledBlock().withSetup(this, blockNode)
    else makeDefaultBlock(this, blockNode)

  override fun getDebugName(): String = "injection of ${context.dialect.dbms}"

  // past the end: ask the nested block for the indent after its last child
  override fun getNewLineIndent(blocks: AdjacentBlocks): String? =
    if (blocks.beyond) nestedBlock.getNewLineIndent(AdjacentBlocks(nestedBlock.lastNestedSqlBlock, null))
    else context.currIndentOf(this)
}
