/*
 * Builds the Snowflake CREATE VIEW script for a view element. It reuses the element's stored
 * source when there is one; otherwise it writes a header of create, optional or replace, secure
 * when the view is secure, the qualified name, an optional comment clause and "as", then the
 * compact definition.
 */
package com.intellij.database.dialects.snowflake.generator.producers

import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.CreateView
import com.intellij.database.dialects.base.generator.producers.orReplace
import com.intellij.database.dialects.base.generator.producers.sourceOr
import com.intellij.database.dialects.base.generator.sqlString
import com.intellij.database.dialects.snowflake.model.SFlakeView
import com.intellij.database.model.properties.CompositeText

class SFlakeCreateView(context: ScriptingContext, element: SFlakeView) : CreateView<SFlakeView>(context, element) {
  override fun produceCreate() {
    newCoding {
      // uses the original source when available, otherwise builds the statement from the compact definition
      sourceOr(element) { compactDef ->
        withNewLines(true) {
          +"create" + orReplace() + "secure".takeIf { element.isSecure } + "view" +
            fqName() + element.comment?.let { "comment = ${it.sqlString}" } +
            "as"
          // The definition goes on new indented lines under the "as" header.
          indenting {
            source(compactDef)
          }
        }
      }
    }
  }

  /**
   * Left empty because any comment is already written into the create statement itself.
   */
  override fun produceComment(exists: Boolean, comment: String?) {}

  override fun revisedSource(): CompositeText? = reviseViewSource()

  /**
   * Returns true unconditionally for this dialect.
   */
  override fun createOrReplaceRequiresCompact(): Boolean = true
}
