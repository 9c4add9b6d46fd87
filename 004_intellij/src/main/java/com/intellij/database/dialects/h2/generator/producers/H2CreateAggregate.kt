/*
 * Builds the H2 create statement for a user-defined aggregate backed by a Java class, and writes
 * its comment through commentStatement with the same "alias" kind word used for routines.
 */
package com.intellij.database.dialects.h2.generator.producers

import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.CreateRoutine
import com.intellij.database.dialects.base.generator.producers.commentStatement
import com.intellij.database.dialects.h2.model.H2Aggregate

internal class H2CreateAggregate(context: ScriptingContext, element: H2Aggregate) : CreateRoutine<H2Aggregate>(context, element) {
  override fun produceCreate() {
    // Emits one statement shaped as create force aggregate <qualified name> for <class>, where the
    // class text comes from quote(element.javaClass, false) wrapped in orError.
    newCoding {
      +"create force aggregate" + fqName() + "for" + orError(quote(element.javaClass, false))
    }
  }

  override fun produceComment(exists: Boolean, comment: String?) {
    commentStatement("alias", comment)
  }
}
