/*
 * Base for code that writes one model element's DDL: subclasses implement produce and build text
 * in NewCodingAdapter blocks that append to the shared ScriptBuilder, wrapping each statement in
 * statement. Name helpers quote through the context's naming service and build dotted qualified
 * names from enclosing databases and schemas, while missing names and types print as "???".
 */
package com.intellij.database.dialects.base.generator

import com.intellij.database.dialects.base.generator.ScriptingContext.NewCodingAdapter
import com.intellij.database.model.ObjectKind
import com.intellij.database.model.basic.BasicElement
import com.intellij.database.script.generator.ScriptLocus
import com.intellij.database.script.generator.ScriptingCapabilities.VersionedCapability
import com.intellij.database.types.DasType

/**
 * Writes the script for one model element into the context's builder.
 */
abstract class ElementProducer<E : BasicElement>(val context: ScriptingContext, val element: E) {
  val task get() = context.task
  val builder: ScriptBuilder get() = context.builder

  open val scopeResolutionSeparator: String get() = "."

  /**
   * Writes the element's script: its statements, each ended.
   */
  abstract fun produce()

  fun newCoding(block: NewCodingAdapter.() -> Unit) {
    NewCodingAdapter(this).block()
  }

  fun <R> sqlClause(block: NewCodingAdapter.() -> R): R = NewCodingAdapter(this).block()

  protected fun statement(produce: () -> Unit) {
    produce()
    // Outside the ALONE locus the statement is left open, for the surrounding script to end.
    if (context.locus == ScriptLocus.ALONE) builder.endStatement()
  }

  protected fun VersionedCapability<Boolean>.supported(): Boolean = get(task.version)

  fun fqName(): String = fqName(element)

  fun fqName(e: BasicElement): String {
    // Walks up from the parent, keeping databases, schemas and, for a column, its direct parent;
    // e.g. column c of table t in schema s of database d gives d.s.t.c, while a table's other
    // non-schema ancestors are skipped.
    val scopes = generateSequence(e.parent) { it.parent }
      .filter { it.kind == ObjectKind.DATABASE || it.kind == ObjectKind.SCHEMA || (e.kind == ObjectKind.COLUMN && it == e.parent) }
    // Each part is quoted, and one whose name is empty, or that the naming service declines,
    // prints as ???.
    return (scopes.toList().asReversed() + e).joinToString(scopeResolutionSeparator) { quote(it) ?: "???" }
  }

  fun nameScr(): String? = quote(element)

  fun quote(e: BasicElement?): String? =
    e?.name?.takeIf { it.isNotEmpty() }?.let { context.namingService.enquote(it, e.kind, "\"") }

  /**
   * Quotes a name; with [onlyIfNeeded] false the quotes are always written.
   */
  fun quote(s: String?, onlyIfNeeded: Boolean): String? = when {
    s == null -> null
    onlyIfNeeded -> context.namingService.enquote(s, ObjectKind.NONE, "\"")
    else -> "\"" + s.replace("\"", "\"\"") + "\""
  }

  fun script(t: DasType?): String = t?.specification ?: "???"

  fun commentStr(c: String?): String = c?.sqlString ?: "null"

  fun orError(s: String?): String = s ?: "???"

  fun BasicElement.currentScopeName(): String? = quote(this)

  /**
   * Whether the element's name is written, or left for the server to choose.
   */
  fun getUseName(e: BasicElement): Boolean = e.name.isNotEmpty()

  fun ifExists(): String? = "if exists".takeIf { task.existenceChecks }

  /**
   * A null cascade setting writes nothing, true writes "cascade" and false writes "restrict".
   */
  fun restrictCascade(): String? = task.cascade?.let { if (it) "cascade" else "restrict" }

  fun getObjectKindForDDL(k: ObjectKind): String =
    if (k == ObjectKind.MAT_VIEW) "materialized view" else k.name.lowercase().replace('_', ' ')

  fun alterTable(adapter: NewCodingAdapter, table: BasicElement?, modifier: String?) {
    with(adapter) { +"alter table" + modifier + (table?.let { fqName(it) } ?: "???") }
  }
}
