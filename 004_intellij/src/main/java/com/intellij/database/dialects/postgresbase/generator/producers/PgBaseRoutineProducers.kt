/*
 * Builds SQL text for PostgreSQL routines: argument lists, the "comment on" statement and a
 * dollar-quote delimiter for routine bodies. Every argument list first drops arguments whose
 * direction is return or result. Each remaining argument becomes its direction, an optional quoted
 * name, its scripted type and an optional default clause.
 */
package com.intellij.database.dialects.postgresbase.generator.producers

import com.intellij.database.dialects.base.generator.ElementProducer
import com.intellij.database.dialects.postgresbase.generator.getDirStr
import com.intellij.database.dialects.postgresbase.model.PgBaseArgument
import com.intellij.database.dialects.postgresbase.model.PgBaseRoutine
import com.intellij.database.dialects.postgresbase.model.properties.PgRoutineKind
import com.intellij.database.script.generator.phrase

fun PgBaseRoutine.routineKindWord(): String = if (pgRoutineKind == PgRoutineKind.PG_PROCEDURE) "procedure" else "function"

fun ElementProducer<*>.argumentsDefinitionShort(r: PgBaseRoutine) =
    sqlClause {
      val args = r.arguments.jbi().filter { !it.argumentDirection.isReturnOrResult() }
      joined(args) { +argDesc(it) }
    }

private fun ElementProducer<*>.argDesc(arg: PgBaseArgument): String {
  val t = script(arg.dasType)
  // When getDirStr gives null, only the type is emitted; otherwise the direction and the type are
  // separated by one space.
  return arg.getDirStr()?.let { "$it $t" } ?: t
}

/**
 * Returns the first of $$, $fun$ or $function$ that does not occur in text; if all three occur,
 * $function$ is still returned.
 */
fun thinkOutFunDelimiter(text: CharSequence): String {
  var d = "\$\$"
  if (text.contains(d)) d = "\$fun\$"
  if (text.contains(d)) d = "\$function\$"
  return d
}

fun ElementProducer<out PgBaseRoutine>.commentRoutineStatement(routineKindWord: String, fqName: String, arguments: Iterable<PgBaseArgument>, comment: String?) {
  newCoding {
    +"comment on $routineKindWord" + fqName - "(" - mapToDefinitions(arguments, false, false).joinToString() - ")" + "is" + commentStr(comment)
  }
}


fun ElementProducer<*>.argumentsDefinitionSafe(foo: PgBaseRoutine): String =
  foo.argumentsDefinition ?: run {
    val arguments = foo.arguments
    mapToDefinitions(arguments, true, true).joinToString()
  }

fun <T : PgBaseArgument> ElementProducer<*>.mapToDefinitions(
  args: Iterable<T>, withName: Boolean, withDefault: Boolean
): Sequence<String> =
  args.asSequence().filter { !it.argumentDirection.isReturnOrResult() }.map {
    phrase(
      it.getDirStr(),
      if (withName && it.realName != null) quote(it) else null,
      script(it.dasType),
      if (withDefault) it.defaultExpression?.let { ex -> "default $ex" } else null
    )
  }
