/*
 * PostgreSQL-family model of routines and their arguments: each argument has a direction and an
 * optional default, and each routine has a kind and its raw argument definition.
 */
package com.intellij.database.dialects.postgresbase.model

import com.intellij.database.dialects.postgresbase.model.properties.PgRoutineKind
import com.intellij.database.model.basic.BasicArgument
import com.intellij.database.model.basic.BasicRoutine
import com.intellij.database.model.basic.NamingFamily

enum class ArgumentDirection {
  IN, OUT, INOUT, VARIADIC, TABLE, RETURN;

  /**
   * True for TABLE and RETURN; false for IN, OUT, INOUT and VARIADIC.
   */
  fun isReturnOrResult(): Boolean = this == TABLE || this == RETURN
}

class PgBaseArgument : BasicArgument() {
  /**
   * Defaults to IN, for which getDirStr writes no word.
   */
  var argumentDirection: ArgumentDirection = ArgumentDirection.IN
  var defaultExpression: String? = null

  /** The name as declared; null for an unnamed argument. */
  val realName: String? get() = name.ifEmpty { null }
}

open class PgBaseRoutine : BasicRoutine() {
  override val arguments = NamingFamily<PgBaseArgument>(this)
  var pgRoutineKind: PgRoutineKind = PgRoutineKind.PG_FUNCTION
  var argumentsDefinition: String? = null
}
