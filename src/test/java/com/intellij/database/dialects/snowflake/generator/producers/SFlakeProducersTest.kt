/*
 * Renders DDL scripts for SFlake model objects and compares the exact text. Each case builds a
 * scripting context from a task with existence checks on and optional or-replace and cascade
 * flags. The context's creators callback supplies a creator for view elements only. Each producer
 * is run once with produce(), and the builder's script is read afterwards. Routine changes are
 * checked as pairs of old and new routines, and the expected output lists one statement per
 * change.
 */
package com.intellij.database.dialects.snowflake.generator.producers

import com.intellij.database.dialects.base.generator.ElementProducer
import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.snowflake.model.*
import com.intellij.database.model.ElementAlteration
import com.intellij.database.model.basic.BasicReferenceInfo
import com.intellij.database.model.properties.CompositeText
import com.intellij.database.script.generator.ScriptingTask
import com.intellij.database.types.DasType
import com.intellij.database.util.Version
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class SFlakeProducersTest {
  /**
   * existenceChecks is always on, which is why the expected scripts carry "if not exists" and "if
   * exists". The creators lambda returns a view creator for SFlakeView and null for any other
   * element.
   */
  private fun context(orReplace: Boolean = false, cascade: Boolean? = null) =
    ScriptingContext(ScriptingTask(Version(8), existenceChecks = true, orReplace = orReplace, cascade = cascade), creators = { c, e ->
      if (e is SFlakeView) SFlakeCreateView(c, e) else null
    })

  /**
   * produce() must run before builder.script(), which returns what produce wrote into the builder.
   */
  private fun script(producer: ElementProducer<*>): String {
    producer.produce()
    return producer.builder.script()
  }

  /**
   * JUnit creates a new test instance per method, but within a method the first case below changes
   * db in place, and those changes stay for the later cases.
   */
  private val db = SFlakeDatabase().apply { name = "sales" }
  private val table = SFlakeTable().apply { name = "orders"; parent = db }

  /**
   * Each call builds a fresh routine f under db with one number argument x, then applies
   * configure, so a case states only the fields it changes.
   */
  private fun routine(configure: SFlakeRoutine.() -> Unit) = SFlakeRoutine().apply {
    name = "f"; parent = db
    arguments.add(SFlakeArgument().apply { name = "x"; dasType = DasType("number") })
    configure()
  }

  @Test
  fun producesCreateAndDropStatements() {
    val user = SFlakeUser().apply {
      // The password value appears quoted in the script, isDisabled becomes "disabled = true", and
      // the warehouse reference is written double-quoted.
      name = "ann"; loginName = "ann"; password = SFlakeSecret("s3cret"); isDisabled = true
      defaultWarehouseRefInfo = BasicReferenceInfo("WH"); comment = "dev"
    }
    val cases = listOf(
      script(SFlakeCreateDatabase(context(orReplace = true), db.also { it.isTransientDb = true; it.retentionTime = 0; it.comment = "d" })) to
        "create or replace transient database if not exists sales\n  data_retention_time_in_days = 0\n  comment = 'd';\n",
      script(SFlakeCreateUser(context(), user)) to
        "create user if not exists ann\n  login_name = 'ann'\n  password = 's3cret'\n  disabled = true\n  default_warehouse = \"WH\"\n  comment = 'dev';\n",
      script(SFlakeCreateWarehouse(context(), SFlakeWarehouse().apply { name = "wh"; size = "XSMALL"; autoSuspend = 600; isAutoResume = false })) to
        "create warehouse if not exists wh\n  warehouse_size = 'XSMALL'\n  auto_resume = false;\n",
      script(SFlakeCreateView(context(), SFlakeView().apply { name = "v"; parent = db; isSecure = true; comment = "c"; sourceText = CompositeText("select 1") })) to
        "create secure view sales.v comment = 'c' as\n  select 1;\n",
      script(SFlakeDropForeignKey(context(cascade = false), SFlakeForeignKey().apply { parent = table; colNames = listOf("a", "b") })) to
        "alter table sales.orders if exists drop foreign key (a, b) restrict;\n",
      script(SFlakeDropForeignKey(context(), SFlakeForeignKey().apply { name = "fk"; parent = table })) to
        "alter table sales.orders if exists drop constraint fk;\n")
    cases.forEach { (actual, expected) -> assertEquals(expected, actual) }
  }

  @Test
  fun altersRoutineFieldByField() {
    val cases = listOf(
      script(SFlakeAlterRoutine(context(), ElementAlteration(routine {}, routine { name = "g"; comment = "new" }))) to
        "alter function if exists sales.f(number) rename to g;\nalter function if exists sales.g(number) set comment = 'new';\n",
      script(SFlakeAlterRoutine(context(), ElementAlteration(routine { comment = "old" }, routine { isSecure = true; isExecuteAsOwner = false }))) to
        "alter function if exists sales.f(number) set secure;\nalter function if exists sales.f(number) execute as caller;\n" +
        "alter function if exists sales.f(number) unset comment;\n",
      script(SFlakeAlterRoutine(context(), ElementAlteration(routine {}, routine { language = "JAVASCRIPT" }))) to
        "drop function if exists sales.f(number);\n???;\n")
    cases.forEach { (actual, expected) -> assertEquals(expected, actual) }
  }
}
