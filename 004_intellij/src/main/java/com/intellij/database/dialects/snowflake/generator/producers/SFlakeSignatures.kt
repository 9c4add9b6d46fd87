package com.intellij.database.dialects.snowflake.generator.producers

import com.intellij.database.dialects.base.generator.ElementProducer
import com.intellij.database.dialects.base.generator.ScriptingContext.NewCodingAdapter
import com.intellij.database.dialects.snowflake.model.SFlakeRoutine

/**
 * The argument types of a routine, e.g. `(number, varchar)`, which tell its overloads apart.
 */
fun NewCodingAdapter.sig(producer: ElementProducer<*>, routine: SFlakeRoutine) {
  -"(" - routine.arguments.joinToString { producer.script(it.dasType) } - ")"
}
