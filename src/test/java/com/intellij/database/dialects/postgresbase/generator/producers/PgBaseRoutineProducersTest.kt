/*
 * Checks the Postgres-family routine helpers: comment statements, argument lists and the choice of
 * dollar-quote delimiter. The test builds one routine with three arguments in a named schema. The
 * helpers are reached through an anonymous drop producer, and their output is either returned or
 * written to that producer's builder.
 */
package com.intellij.database.dialects.postgresbase.generator.producers

import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.producers.DropProducerBase
import com.intellij.database.dialects.postgresbase.model.ArgumentDirection
import com.intellij.database.dialects.postgresbase.model.PgBaseArgument
import com.intellij.database.dialects.postgresbase.model.PgBaseRoutine
import com.intellij.database.dialects.postgresbase.model.properties.PgRoutineKind
import com.intellij.database.model.basic.BasicSchema
import com.intellij.database.script.generator.ScriptingTask
import com.intellij.database.types.DasType
import com.intellij.database.util.Version
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class PgBaseRoutineProducersTest {
  private val routine = PgBaseRoutine().apply {
    // An anonymous BasicSchema named public, so the routine's full name becomes public.total.
    name = "total"; parent = object : BasicSchema() {}.apply { name = "public" }
    // An IN integer with default 0, an unnamed OUT text, and a TABLE-direction r.
    arguments.add(PgBaseArgument().apply { name = "a"; dasType = DasType("integer"); defaultExpression = "0" })
    arguments.add(PgBaseArgument().apply { argumentDirection = ArgumentDirection.OUT; dasType = DasType("text") })
    arguments.add(PgBaseArgument().apply { name = "r"; argumentDirection = ArgumentDirection.TABLE; dasType = DasType("text") })
  }
  /**
   * A plain anonymous DropProducerBase for version 15, used only to reach the shared helpers and a
   * builder.
   */
  private fun producer() = object : DropProducerBase<PgBaseRoutine>(ScriptingContext(ScriptingTask(Version(15))), routine) {}

  @Test
  fun producesRoutineText() {
    val producer = producer()
    // The comment signature lists only types, as "integer, out text", and leaves out the TABLE
    // argument. The apostrophe is doubled.
    producer.commentRoutineStatement(routine.routineKindWord(), producer.fqName(), routine.arguments, "sum's")
    val short = producer()
    short.argumentsDefinitionShort(routine)
    // The safe definition adds names and defaults but still leaves out the TABLE argument. When
    // argumentsDefinition is set, it is used as is. The delimiter is $$, then $fun$ if the body
    // contains $$, then $function$ if the body contains both.
    val cases = listOf(
      producer.builder.script() to "comment on function public.total(integer, out text) is 'sum''s';\n",
      producer.argumentsDefinitionSafe(routine) to "a integer default 0, out text",
      producer.argumentsDefinitionSafe(PgBaseRoutine().apply { argumentsDefinition = "x int" }) to "x int",
      PgBaseRoutine().apply { pgRoutineKind = PgRoutineKind.PG_PROCEDURE }.routineKindWord() to "procedure",
      thinkOutFunDelimiter("select 1") to "\$\$",
      thinkOutFunDelimiter("select \$\$a\$\$") to "\$fun\$",
      thinkOutFunDelimiter("\$\$ \$fun\$") to "\$function\$")
    cases.forEach { (actual, expected) -> assertEquals(expected, actual) }
    // argumentsDefinitionShort writes to the builder instead of returning, with the same
    // types-only text as the comment signature.
    assertEquals("integer, out text", short.builder.text.toString())
  }
}
