/*
 * Keeps the base foreign-key creation for H2 and changes only how its comment is written: through
 * commentStatement with the kind word "constraint".
 */
package com.intellij.database.dialects.h2.generator.producers

import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.CreateForeignKey
import com.intellij.database.dialects.base.generator.producers.commentStatement
import com.intellij.database.dialects.h2.model.H2ForeignKey

class H2CreateForeignKey(context: ScriptingContext, element: H2ForeignKey) : CreateForeignKey<H2ForeignKey>(context, element) {
  override fun produceComment(exists: Boolean, comment: String?) {
    commentStatement("constraint", comment)
  }
}
