/*
 * Checks the H2 script producers by running each one on a small model in schema app and comparing
 * the finished script. Each element that has a comment is expected to be followed by a separate
 * "comment on" statement. A second test checks that a routine can be created from a Java method or
 * from source text, but not both.
 */
package com.intellij.database.dialects.h2.generator.producers

import com.intellij.database.dialects.base.generator.ElementProducer
import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.h2.model.*
import com.intellij.database.model.ElementAlteration
import com.intellij.database.model.properties.CompositeText
import com.intellij.database.script.generator.ScriptingTask
import com.intellij.database.util.Version
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class H2ProducersTest {
  /**
   * Existence checks are on for version 2.1, so the schema create gets "if not exists".
   */
  private fun context() = ScriptingContext(ScriptingTask(Version(2, 1), existenceChecks = true))

  private fun script(producer: ElementProducer<*>): String {
    producer.produce()
    return producer.builder.script()
  }

  private val schema = H2Schema().apply { name = "app"; comment = "main" }
  private val table = H2Table().apply { name = "orders"; parent = schema }

  @Test
  fun producesCreateAndCommentStatements() {
    // The class and method are joined as "org.Fun.apply" inside double quotes. The apostrophe in
    // the comment is doubled in the output.
    val javaRoutine = H2Routine().apply { name = "f"; parent = schema; javaClass = "org.Fun"; javaMethod = "apply"; comment = "it's" }
    // Source text is wrapped in $$ delimiters and comes out as "create force alias ... as".
    val sourceRoutine = H2Routine().apply { name = "g"; parent = schema; sourceText = CompositeText("String g() { return \"\"; }") }
    // A routine with only a class names just that class. An aggregate with no class gets ???.
    // Comments on aggregates use the alias keyword. A domain check with no name drops the
    // constraint clause, and a missing predicate becomes ???. Key and foreign key comments name
    // the constraint by schema only, as app.pk, not by table. The index column Day is written
    // quoted.
    val cases = listOf(
      script(H2CreateSchema(context(), schema)) to "create schema if not exists app;\ncomment on schema app is 'main';\n",
      script(H2CreateConstant(context(), H2Constant().apply { name = "one"; parent = schema; value = "1"; comment = "c" })) to
        "create constant app.one value 1;\ncomment on constant app.one is 'c';\n",
      script(H2CreateRoutine(context(), javaRoutine)) to
        "create force alias app.f for \"org.Fun.apply\";\ncomment on alias app.f is 'it''s';\n",
      script(H2CreateRoutine(context(), H2Routine().apply { name = "h"; parent = schema; javaClass = "org.Only" })) to
        "create force alias app.h for \"org.Only\";\n",
      script(H2CreateRoutine(context(), sourceRoutine)) to "create force alias app.g as \$\$String g() { return \"\"; }\$\$;\n",
      script(H2CreateAggregate(context(), H2Aggregate().apply { name = "agg"; parent = schema; javaClass = "org.Agg"; comment = "a" })) to
        "create force aggregate app.agg for \"org.Agg\";\ncomment on alias app.agg is 'a';\n",
      script(H2CreateAggregate(context(), H2Aggregate().apply { name = "agg"; parent = schema })) to
        "create force aggregate app.agg for ???;\n",
      script(H2CreateDomainCheck(context(), H2DomainCheck().apply { name = "positive"; parent = H2Domain().apply { name = "amount" }; predicate = "value > 0" })) to
        "alter domain amount add constraint positive check (value > 0);\n",
      script(H2CreateDomainCheck(context(), H2DomainCheck().apply { parent = H2Domain().apply { name = "amount" } })) to
        "alter domain amount add check (???);\n",
      script(H2CreateKey(context(), H2Key().apply { name = "pk"; parent = table; isPrimary = true; colNames = listOf("id"); comment = "k" })) to
        "alter table app.orders add constraint pk primary key (id);\ncomment on constraint app.pk is 'k';\n",
      script(H2CreateIndex(context(), H2Index().apply { name = "ix"; parent = table; colNames = listOf("Day"); comment = "i" })) to
        "create index app.ix on app.orders (\"Day\");\ncomment on index app.ix is 'i';\n",
      script(H2CreateForeignKey(context(), H2ForeignKey().apply { name = "fk"; parent = table; colNames = listOf("cid"); refTableName = "app.customers"; refColNames = listOf("id"); comment = "f" })) to
        "alter table app.orders add constraint fk foreign key (cid) references app.customers (id);\ncomment on constraint app.fk is 'f';\n",
      script(H2CreateCheckLike(context(), H2CheckLike().apply { name = "ck"; parent = table; predicate = "id > 0"; comment = "c" })) to
        "alter table app.orders add constraint ck check (id > 0);\ncomment on constraint app.ck is 'c';\n",
      script(H2AlterViewColumn(context(), ElementAlteration(H2ViewColumn().apply { name = "c"; parent = H2Table().apply { name = "v"; parent = schema } },
                                                           H2ViewColumn().apply { name = "c"; comment = "new" }))) to
        "comment on column app.v.c is 'new';\n")
    cases.forEach { (actual, expected) -> assertEquals(expected, actual) }
  }

  /**
   * canCreateWith gives a check for each property, which is then tested against the version. A
   * routine with a Java class can be created with the Java method but not with source text. A
   * routine with neither is the other way round. isConditional is expected to report the Java
   * method property as conditional for the routine without a Java class.
   */
  @Test
  fun javaMethodAndSourceExcludeEachOther() {
    val javaRoutine = H2CreateRoutine(context(), H2Routine().apply { javaClass = "org.Fun" })
    val sourceRoutine = H2CreateRoutine(context(), H2Routine())
    val version = Version(2, 1)
    assertTrue(javaRoutine.canCreateWith(H2Routine.JAVA_METHOD).get(version))
    assertFalse(javaRoutine.canCreateWith(H2Routine.SOURCE_TEXT).get(version))
    assertFalse(sourceRoutine.canCreateWith(H2Routine.JAVA_METHOD).get(version))
    assertTrue(sourceRoutine.canCreateWith(H2Routine.SOURCE_TEXT).get(version))
    assertTrue(sourceRoutine.isConditional(H2Routine.JAVA_METHOD))
  }
}
