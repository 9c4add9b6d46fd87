/*
 * Abstract base for Cassandra routine producers, which cannot be commented. It supplies a shared
 * header extension that subclasses call inside a coding block to write create, an optional or
 * replace, the routine kind, if not exists, the qualified name and the signature.
 */
package com.intellij.database.dialects.cassandra.generator.producers

import com.intellij.database.dialects.base.generator.UNSUPPORTED
import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.CreateRoutine
import com.intellij.database.dialects.base.generator.producers.ifNotExists
import com.intellij.database.dialects.base.generator.producers.orReplace
import com.intellij.database.dialects.cassandra.model.CassRoutine
import com.intellij.database.script.generator.ScriptingCapabilities

abstract class CassCreateRoutine<T : CassRoutine>(context: ScriptingContext, element: T) :
  CreateRoutine<T>(context, element) {
  override fun canComment(): ScriptingCapabilities.VersionedCapability<Boolean> = UNSUPPORTED

  fun ScriptingContext.NewCodingAdapter.header(outputNames: Boolean = false) {
    +"create" + orReplace() + routineKindName(element) + ifNotExists(true)
    +fqName()
    // outputNames is passed straight to appendSig and defaults to false.
    appendSig(element, outputNames)
  }
}
