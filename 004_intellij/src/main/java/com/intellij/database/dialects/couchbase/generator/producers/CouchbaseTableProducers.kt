/*
 * Holds the helpers shared by the bucket producers. canProduceForTable allows create and drop only
 * for tables that are not system tables. couchbaseOptions writes a with block that lists each
 * option as "name: literal", with the literal read from the given element.
 */
package com.intellij.database.dialects.couchbase.generator.producers

import com.intellij.database.dialects.base.generator.SUPPORTED
import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.UNSUPPORTED
import com.intellij.database.dialects.couchbase.model.CouchbaseElementOption
import com.intellij.database.dialects.couchbase.model.CouchbaseTable
import com.intellij.database.model.basic.BasicElement

internal fun canProduceForTable(element: CouchbaseTable) =
  if (element.isSystem) UNSUPPORTED else SUPPORTED

internal fun <T : BasicElement> ScriptingContext.NewCodingAdapter.couchbaseOptions(options: List<CouchbaseElementOption<T, *>>, likeTable: T) {
  withNewLines(true) {
    +"with {"
    indenting {
      options.forEachIndexed { i, opt ->
        val prop = opt.name + ": " + opt.getLiteral(likeTable)
        // A comma follows every entry except the last, so two options give the lines "a: 1," and
        // "b: 2".
        if (i != options.lastIndex) {
          +prop - ","
        } else {
          +prop
        }
      }
    }
    +"}"
  }
}
