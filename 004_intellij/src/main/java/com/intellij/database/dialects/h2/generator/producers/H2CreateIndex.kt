/*
 * Keeps the base index creation for H2 and writes the index comment through commentStatement with
 * the kind word "index".
 */
package com.intellij.database.dialects.h2.generator.producers

import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.CreateIndex
import com.intellij.database.dialects.base.generator.producers.commentStatement
import com.intellij.database.dialects.h2.model.H2Index

internal class H2CreateIndex(context: ScriptingContext, element: H2Index) : CreateIndex<H2Index>(context, element) {
  override fun produceComment(exists: Boolean, comment: String?) {
    commentStatement("index", comment)
  }
}
