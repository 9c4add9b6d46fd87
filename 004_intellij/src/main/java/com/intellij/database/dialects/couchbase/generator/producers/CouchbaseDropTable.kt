/*
 * Builds the Couchbase DROP BUCKET statement from the table's fully qualified name. It is refused
 * for system tables through canProduceForTable, the same check CouchbaseCreateTable uses.
 */
package com.intellij.database.dialects.couchbase.generator.producers

import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.DropTable
import com.intellij.database.dialects.couchbase.model.CouchbaseTable
import com.intellij.database.script.generator.ScriptingCapabilities.VersionedCapability

class CouchbaseDropTable(context: ScriptingContext, element: CouchbaseTable) : DropTable<CouchbaseTable>(context, element) {
  override val scopeResolutionSeparator: String = ":"

  override fun canDrop(): VersionedCapability<Boolean> = canProduceForTable(element)

  override fun produceDrop() {
    newCoding {
      +"drop bucket" + fqName()
    }
  }
}
