/*
 * Keeps the base key creation for H2 and writes the key comment through commentStatement with the
 * kind word "constraint".
 */
package com.intellij.database.dialects.h2.generator.producers

import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.CreateKey
import com.intellij.database.dialects.base.generator.producers.commentStatement
import com.intellij.database.dialects.h2.model.H2Key

class H2CreateKey(context: ScriptingContext, element: H2Key) : CreateKey<H2Key>(context, element) {
  override fun produceComment(exists: Boolean, comment: String?) {
    commentStatement("constraint", comment)
  }
}
