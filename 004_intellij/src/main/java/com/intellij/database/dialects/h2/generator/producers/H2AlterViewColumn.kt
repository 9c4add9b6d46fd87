/*
 * Lets the H2 script generator change a view column's comment by declaring that change supported
 * and emitting a column comment statement built from the altered element's new comment.
 */
package com.intellij.database.dialects.h2.generator.producers

import com.intellij.database.dialects.base.generator.SUPPORTED
import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.AlterViewColumn
import com.intellij.database.dialects.base.generator.producers.commentStatement
import com.intellij.database.dialects.h2.model.H2ViewColumn
import com.intellij.database.model.ElementAlteration
import com.intellij.database.script.generator.ScriptingCapabilities

class H2AlterViewColumn(context: ScriptingContext, elements: ElementAlteration<out H2ViewColumn>) : AlterViewColumn<H2ViewColumn>(context, elements) {
  /**
   * Returns the shared SUPPORTED value and checks no H2 server version itself.
   */
  override fun canAlterComment(): ScriptingCapabilities.VersionedCapability<Boolean> = SUPPORTED

  override fun produceAlterComment() {
    // Uses the target state's comment, not the old one.
    commentStatement("column", to.comment)
  }
}
