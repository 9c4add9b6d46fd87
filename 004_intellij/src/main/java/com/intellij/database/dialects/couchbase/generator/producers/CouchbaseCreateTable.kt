/*
 * Builds the Couchbase CREATE BUCKET statement for a CouchbaseTable. It writes the fully qualified
 * name and then a with block that couchbaseOptions fills from the tableOptions list, reading each
 * value off the element. canProduceForTable refuses creation for system tables, and comments are
 * reported as unsupported.
 */
package com.intellij.database.dialects.couchbase.generator.producers

import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.UNSUPPORTED
import com.intellij.database.dialects.base.generator.producers.CreateTable
import com.intellij.database.dialects.couchbase.model.CouchbaseTable
import com.intellij.database.dialects.couchbase.model.tableOptions
import com.intellij.database.script.generator.ScriptingCapabilities.VersionedCapability

class CouchbaseCreateTable(context: ScriptingContext, element: CouchbaseTable) : CreateTable<CouchbaseTable>(context, element) {
  override val scopeResolutionSeparator: String = ":"

  override fun canCreate(): VersionedCapability<Boolean> = canProduceForTable(element)

  override fun canComment(): VersionedCapability<Boolean> = UNSUPPORTED

  override fun produceCreate() {
    newCoding {
      +"create bucket" + fqName()
      couchbaseOptions(tableOptions, element)
    }
  }
}
