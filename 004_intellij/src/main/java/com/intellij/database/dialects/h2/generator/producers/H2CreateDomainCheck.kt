/*
 * Adds a check constraint to an H2 domain through an alter domain ... add statement rather than a
 * standalone create, and writes its comment as a "constraint".
 */
package com.intellij.database.dialects.h2.generator.producers

import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.CreateCheck
import com.intellij.database.dialects.base.generator.producers.commentStatement
import com.intellij.database.dialects.h2.model.H2DomainCheck

internal class H2CreateDomainCheck(context: ScriptingContext, element: H2DomainCheck) : CreateCheck<H2DomainCheck>(context, element) {
  override fun produceCreate() {
    newCoding {
      +"alter domain" + element.parent!!.currentScopeName() + "add"
      // The constraint clause is written only when getUseName allows it; otherwise only the check
      // clause is added.
      if (getUseName(element)) {
        this + "constraint" + name(nameScr())
      }
      this + "check (" - orError(element.predicate) - ")"
    }
  }

  override fun produceComment(exists: Boolean, comment: String?) {
    commentStatement("constraint", comment)
  }
}
