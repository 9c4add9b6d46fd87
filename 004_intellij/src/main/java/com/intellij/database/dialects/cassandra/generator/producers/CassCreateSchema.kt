/*
 * Writes keyspace creation for Cassandra schemas, which cannot be commented. It starts the
 * statement with an if-not-exists guard and the qualified name, then appends only the schema
 * options that differ from their defaults.
 */
package com.intellij.database.dialects.cassandra.generator.producers

import com.intellij.database.dialects.base.generator.UNSUPPORTED
import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.CreateSchema
import com.intellij.database.dialects.base.generator.producers.ifNotExists
import com.intellij.database.dialects.cassandra.model.CassSchema
import com.intellij.database.script.generator.ScriptingCapabilities

class CassCreateSchema(context: ScriptingContext, element: CassSchema) : CreateSchema<CassSchema>(context, element) {
  override fun canComment(): ScriptingCapabilities.VersionedCapability<Boolean> = UNSUPPORTED

  override fun produceCreate() = newCoding {
    +"create keyspace" + ifNotExists() + fqName()
    // nonDefault filters schemaOptions against the element for the task's version, so default
    // values are left out.
    cassOptions(nonDefault(schemaOptions, element, context.task.version), element, context.task.version)
  }
}
