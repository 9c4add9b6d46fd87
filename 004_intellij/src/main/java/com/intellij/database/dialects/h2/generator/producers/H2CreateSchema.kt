/*
 * Generates the H2 create schema statement from the schema's qualified name, with the shared
 * ifNotExists helper placed before it, and writes the schema comment through commentStatement with
 * the kind word "schema".
 */
package com.intellij.database.dialects.h2.generator.producers

import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.CreateSchema
import com.intellij.database.dialects.base.generator.producers.commentStatement
import com.intellij.database.dialects.base.generator.producers.ifNotExists
import com.intellij.database.dialects.h2.model.H2Schema

internal class H2CreateSchema(context: ScriptingContext, element: H2Schema) : CreateSchema<H2Schema>(context, element) {
  override fun produceCreate() {
    // Whatever ifNotExists contributes sits between create schema and the name.
    newCoding {
      +"create schema" + ifNotExists() + fqName()
    }
  }

  override fun produceComment(exists: Boolean, comment: String?) {
    commentStatement("schema", comment)
  }
}
