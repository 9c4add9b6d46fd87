/*
 * Writes MongoDB shell text for DML: dbCollection names the collection, generateWhere turns a
 * values-where clause into a filter document, and generateOrderBy turns an order into a sort
 * document. All three write through one DdlBuilder. Each condition or sort key is captured as a
 * lambda, so the brace helpers can put separators between them.
 */
package com.intellij.database.dialects.mongo.generator.dml

import com.intellij.database.Dbms
import com.intellij.database.data.types.EqualsPredicateOperation
import com.intellij.database.data.types.NullPredicateValue
import com.intellij.database.data.types.ObjectPredicateValue
import com.intellij.database.data.types.PredicateValue
import com.intellij.database.dialects.mongo.inBrackets
import com.intellij.database.dialects.mongo.inCurly
import com.intellij.database.dialects.mongo.inParenth
import com.intellij.database.model.basic.BasicElement
import com.intellij.database.script.generator.dml.DmlTask
import com.intellij.database.script.generator.dml.OrderBy
import com.intellij.database.script.generator.dml.ValuesWhereClause
import com.intellij.database.script.generator.dml.newLine
import com.intellij.database.util.DbImplUtilCore
import com.intellij.database.util.DdlBuilder

/**
 * `db.name`, or `db.getCollection('name')` for a name that is no identifier.
 */
fun dbCollection(dbms: Dbms, out: DdlBuilder, table: BasicElement): DdlBuilder {
  out.plain("db").symbol(".")
  // Names that match the identifier pattern, such as users, use dot access. Any other name, such
  // as my-coll, goes through getCollection with a string literal.
  return if (Regex("[A-Za-z_$][A-Za-z0-9_$]*").matches(table.name)) out.plain(table.name)
  else out.plain("getCollection").inParenth { out.literal(DbImplUtilCore.StringLiteralDecorator.PLAIN.decorate(table.name, dbms)) }
}

/**
 * The filter document: `{}` without a clause, `{a: 1, b: null}` for AND, `{$or: [{a: 1}, {b: 2}]}` for
 * OR; conditions other than equality are not written.
 */
fun generateWhere(dbms: Dbms, where: ValuesWhereClause?, out: DdlBuilder, task: DmlTask) {
  // Keeps only the conditions that have at least one equality operation; each entry destructures
  // into column, value and operations.
  val conditions = where?.values.orEmpty().filter { (_, _, operations) -> operations.any { it is EqualsPredicateOperation } }
  val parts = conditions.map { (column, value, _) -> { out.identifier(column.name).symbol(":").space(); value(dbms, value, out); Unit } }
  // The `$or` form is used only for an OR clause (case ignored) with two or more conditions. A
  // single OR condition and every AND clause are written as plain fields in one document.
  if (where != null && where.operator.equals("OR", true) && parts.size > 1) {
    out.inCurly {
      out.identifier("\$or").symbol(":").space().inBrackets {
        parts.forEachIndexed { i, part ->
          if (i > 0) out.symbol(",").space()
          // Each condition gets its own braces inside the array.
          out.inCurly(part)
        }
      }
    }
  }
  else out.inCurly(false, parts)
}

private fun value(dbms: Dbms, value: PredicateValue, out: DdlBuilder) {
  when (value) {
    // Null becomes the bare literal null, numbers and booleans are written as they are, and any
    // other value becomes a string literal; e.g. 5 gives 5, and "x" gives a quoted x.
    NullPredicateValue -> out.literal("null")
    is ObjectPredicateValue -> when (val v = value.value) {
      is Number, is Boolean -> out.literal(v.toString())
      else -> out.literal(DbImplUtilCore.StringLiteralDecorator.PLAIN.decorate(v.toString(), dbms))
    }
  }
}

/**
 * The sort document `{a: 1, b: -1}`; [chained] writes it as a `.sort(...)` call on the cursor.
 */
fun generateOrderBy(dbms: Dbms, orderBy: OrderBy, out: DdlBuilder, chained: Boolean, insertNewLines: Boolean = false) {
  // Ascending keys get 1 and descending keys get -1.
  val parts = orderBy.items.map { { out.identifier(it.column.name).symbol(":").space().number(if (it.ascending) 1 else -1); Unit } }
  // insertNewLines is passed to newLine before `.sort`, which wraps the same document that the
  // unchained form writes.
  if (chained) out.newLine(insertNewLines).symbol(".").plain("sort").inParenth { out.inCurly(false, parts) }
  else out.inCurly(false, parts)
}
