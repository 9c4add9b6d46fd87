/*
 * Turns model elements into creation DDL. Each producer's produce() first checks the dialect's
 * capabilities, then emits one statement from produceCreate() and, when the element has a comment,
 * a second statement from produceComment(). Subclasses cover schemas, databases, tables, columns,
 * indexes, keys, foreign keys, checks, views and routines, and dialects override the open hooks to
 * change words or add clauses. Tables script their children by calling context.produceCreate with
 * ScriptLocus.IN_TABLE; column, constraint and check producers read that locus to decide whether
 * to start with `alter table ... add`. The top-level helpers build the shared optional words `if
 * not exists` and `or replace`.
 */
package com.intellij.database.dialects.base.generator.producers

import com.intellij.database.dialects.base.generator.ElementProducer
import com.intellij.database.dialects.base.generator.SUPPORTED
import com.intellij.database.dialects.base.generator.ScriptingContext
import com.intellij.database.dialects.base.generator.ScriptingContext.NewCodingAdapter
import com.intellij.database.model.ObjectKind
import com.intellij.database.model.basic.*
import com.intellij.database.model.meta.BasicMetaId
import com.intellij.database.model.properties.CompositeText
import com.intellij.database.script.generator.ScriptLocus
import com.intellij.database.script.generator.ScriptingCapabilities.VersionedCapability

/**
 * Creates an element, then comments on it where the element has a comment and the dialect can.
 */
abstract class CreateProducerBase<E : BasicElement>(context: ScriptingContext, element: E) : ElementProducer<E>(context, element) {
  override fun produce() {
    // && binds tighter than ||, so the producer stops in two cases: creation is unsupported at
    // all, or the element is scripted on its own (locus ALONE) and the dialect cannot create it
    // alone. Inside a table only canCreate counts.
    if (!canCreate().supported() || context.locus == ScriptLocus.ALONE && !canCreateAlone().supported()) return
    statement { produceCreate() }
    val comment = element.comment
    // The comment statement follows the create statement, so the element exists when it is
    // commented on. A null comment or an unsupported capability writes no comment statement.
    // exists is passed as false because the element is new.
    if (comment != null && canComment().supported()) statement { produceComment(false, comment) }
  }

  abstract fun produceCreate()

  /**
   * Writes nothing by default; dialects override it to write their comment syntax, for example
   * through commentStatement.
   */
  open fun produceComment(exists: Boolean, comment: String?) {}

  open fun canCreate(): VersionedCapability<Boolean> = SUPPORTED
  open fun canCreateAlone(): VersionedCapability<Boolean> = SUPPORTED
  open fun canComment(): VersionedCapability<Boolean> = SUPPORTED
  open fun canCreateWith(prop: BasicMetaId): VersionedCapability<Boolean> = SUPPORTED

  /**
   * Whether the property is written only under a condition the producer checks itself.
   */
  open fun isConditional(id: BasicMetaId): Boolean = false
}

open class CreateSchema<E : BasicSchema>(context: ScriptingContext, element: E) : CreateProducerBase<E>(context, element) {
  override fun produceCreate() = newCoding { +"create schema" + ifNotExists() + fqName() }
}

open class CreateDatabase<E : BasicElement>(context: ScriptingContext, element: E) : CreateProducerBase<E>(context, element) {
  override fun produceCreate() = newCoding { +"create database" + ifNotExists() + fqName() }
}

/**
 * `create table t (` one column a line, then the footer `)`.
 */
open class CreateTable<E : BasicLikeTable>(context: ScriptingContext, element: E) : CreateProducerBase<E>(context, element) {
  /**
   * For columns a and b the output is `create table t (`, then on indented lines `a ...,` and `b
   * ...`, then whatever produceFooter adds, and then `)` on its own line.
   */
  override fun produceCreate() = newCoding {
    +"create table" + ifNotExists() + fqName() + "("
    indenting {
      element.columns.forEachIndexed { i, column ->
        if (i > 0) -","
        newLine()
        context.produceCreate(column, ScriptLocus.IN_TABLE)
      }
      // The footer runs inside the indent, after the last column and without a comma. A footer
      // that adds a clause writes its own leading comma, as produceLikeTableFooter does.
      produceFooter()
    }
    newLine()
    -")"
  }

  open fun produceFooter() {}
}

open class CreateLikeColumn<E : BasicLikeColumn>(context: ScriptingContext, element: E) : CreateProducerBase<E>(context, element) {
  override fun produceCreate() = newCoding {
    // A column scripted on its own becomes `alter table <parent> add ...`; inside a create table
    // only the name, type and constraints are written.
    if (context.locus == ScriptLocus.ALONE) alterTable(element.parent) + "add"
    +nameScr() + script(element.dasType)
    if (element.isNotNull) {
      // Dialects return false to keep `not null` on the same line as the type.
      if (newlineBeforeConstraint()) newLine()
      +"not null"
    }
    element.defaultExpression?.let { +"default" + it }
  }

  open fun newlineBeforeConstraint(): Boolean = true
}

/**
 * `create [unique] index n on t (c, ...)` and the dialect's properties.
 */
open class CreateIndex<E : BasicIndex>(context: ScriptingContext, element: E) : CreateProducerBase<E>(context, element) {
  override fun produceCreate() {
    // Only the header goes through newCoding. The column list and the closing parenthesis are
    // appended to builder afterwards, so they come after the header in that order.
    newCoding {
      +"create" + makeIndexWord(element) + (if (qualifyName()) fqName() else nameScr())
      +"on" + element.likeTable?.let { fqName(it) } + "("
    }
    element.colNames.forEachIndexed { i, colName ->
      if (i > 0) builder.appendSimple(", ")
      // The column is looked up by name in the parent table. It is null when the parent is not a
      // table or has no such column, and scriptResolved then quotes the raw name.
      scriptColumn(i, element.likeTable?.columns?.get(colName), colName)
    }
    builder.appendSimple(")")
    appendProperties()
  }

  open fun makeIndexWord(index: BasicIndex): String = if (index.isUnique) "unique index" else "index"

  open fun qualifyName(): Boolean = true

  open fun appendProperties() {}

  open fun scriptColumn(index: Int, col: BasicLikeColumn?, colName: String) {
    sqlClause {
      ColumniationProducers.scriptResolved(this, col, colName)
      // Names listed in reverseColNames are sorted descending.
      if (colName in element.reverseColNames) this + "desc"
    }
  }
}

abstract class CreateConstraint<E : BasicTableChild>(context: ScriptingContext, element: E) : CreateProducerBase<E>(context, element) {
  override fun produceCreate() = newCoding {
    // Outside a create table the constraint is added with `alter table <parent> add`; getUseName
    // decides whether `constraint <name>` comes before the definition.
    if (context.locus != ScriptLocus.IN_TABLE) alterTable(element.parent) + "add"
    if (getUseName(element)) +"constraint" + nameScr()
    produceDefinition()
  }

  abstract fun NewCodingAdapter.produceDefinition()
}

open class CreateKey<E : BasicKey>(context: ScriptingContext, element: E) : CreateConstraint<E>(context, element) {
  /**
   * Writes `primary key (a, b)` for a primary key and `unique (a, b)` otherwise.
   */
  override fun NewCodingAdapter.produceDefinition() {
    +(if (element.isPrimary) "primary key" else "unique") + "(" - element.colNames.joined(", ") - ")"
  }
}

open class CreateForeignKey<E : BasicForeignKey>(context: ScriptingContext, element: E) : CreateConstraint<E>(context, element) {
  override fun NewCodingAdapter.produceDefinition() {
    +"foreign key (" - element.colNames.joined(", ") - ")"
    +"references" + orError(element.refTableName) + "(" - element.refColNames.joined(", ") - ")"
  }
}

open class CreateCheck<E : BasicCheck>(context: ScriptingContext, element: E) : CreateProducerBase<E>(context, element) {
  override fun produceCreate() = newCoding {
    if (context.locus != ScriptLocus.IN_TABLE) alterTable(element.parent) + "add"
    if (getUseName(element)) +"constraint" + nameScr()
    +"check (" - orError(element.predicate) - ")"
  }
}

open class CreateView<E : BasicSourceAware>(context: ScriptingContext, element: E) : CreateProducerBase<E>(context, element) {
  override fun produceCreate() = newCoding {
    +"create" + orReplace() + "view" + fqName() + "as"
    source(revisedSource())
  }

  /**
   * Dialects override this to rewrite the stored source before it is written after `as`.
   */
  open fun revisedSource(): CompositeText? = element.sourceText

  /**
   * The view's source as stored; the shared view logic keeps it unchanged.
   */
  fun reviseViewSource(): CompositeText? = element.sourceText

  open fun createOrReplaceRequiresCompact(): Boolean = false
}

open class CreateRoutine<E : BasicRoutine>(context: ScriptingContext, element: E) : CreateProducerBase<E>(context, element) {
  override fun produceCreate() = newCoding {
    +"create" + orReplace() + routineKindName(element) + fqName()
    appendSig(element, true)
    +"as" + (element.sourceText?.text ?: "???")
  }

  /**
   * Elements of kind AGGREGATE, such as H2Aggregate, are called `aggregate`; all others use their
   * routineKind, e.g. FUNCTION gives `function`.
   */
  fun routineKindName(e: E): String =
    if (e.kind == ObjectKind.AGGREGATE) "aggregate" else e.routineKind.name.lowercase()
}

object ColumniationProducers {
  fun scriptResolved(adapter: NewCodingAdapter, col: BasicLikeColumn?, colName: String) {
    // Uses the adapter's quoting of the resolved column, and falls back to quoting colName through
    // the producer when that yields null.
    with(adapter) { +(quote(col) ?: producer.quote(colName, true)) }
  }
}

/**
 * orReplace() is null unless task.orReplace is set, so without force `if not exists` is written
 * only when task.existenceChecks is on and `or replace` is not written. E.g. with existenceChecks
 * and orReplace both true, the result is null unless force is true.
 */
fun ElementProducer<*>.ifNotExists(force: Boolean = false): String? =
  "if not exists".takeIf { task.existenceChecks && (force || orReplace() == null) }

fun ElementProducer<*>.orReplace(): String? = "or replace".takeIf { task.orReplace }

fun ElementProducer<*>.commentStatement(kind: String, comment: String?) {
  // Writes `comment on <kind> <qualified name> is <comment>`; dialects can call it from
  // produceComment.
  newCoding { +"comment on" + kind + fqName() + "is" + commentStr(comment) }
}

fun NewCodingAdapter.sourceOrCompact(e: BasicSourceAware) {
  -(e.sourceText?.text ?: "???")
}

/**
 * Builds the statement from the element's compact definition; without one, only "???" is written.
 */
fun NewCodingAdapter.sourceOr(e: BasicSourceAware, block: NewCodingAdapter.(CompositeText) -> Unit) {
  val definition = e.sourceText
  // A null source writes the `???` placeholder, and block is not called.
  if (definition == null) +"???" else block(definition)
}
