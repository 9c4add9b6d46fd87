/*
 * Reuses the base check-constraint creation for H2 check-like elements and changes only the
 * comment step, which goes through commentStatement with the kind word "constraint".
 */
package com.intellij.database.dialects.h2.generator.producers

import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.CreateCheck
import com.intellij.database.dialects.base.generator.producers.commentStatement
import com.intellij.database.dialects.h2.model.H2CheckLike

internal class H2CreateCheckLike(context: ScriptingContext, element: H2CheckLike) : CreateCheck<H2CheckLike>(context, element) {
  override fun produceComment(exists: Boolean, comment: String?) {
    commentStatement("constraint", comment)
  }
}
