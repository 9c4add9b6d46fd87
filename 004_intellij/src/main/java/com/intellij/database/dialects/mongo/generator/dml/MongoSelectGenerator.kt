/*
 * Writes a MongoDB shell query for a select task into the task's output builder and returns that
 * builder as the result. The text starts with the collection reference and a dot. Without
 * expression columns it becomes a find call with a filter, an optional projection, and chained
 * sort, skip and limit calls. Otherwise it becomes an aggregate pipeline of $match, $sort, $skip,
 * $limit, $addFields and an optional $project stage. Every helper appends to the same DdlBuilder,
 * so the order of the calls is the order of the text.
 */
package com.intellij.database.dialects.mongo.generator.dml

import com.intellij.database.Dbms
import com.intellij.database.data.types.ColumnRef
import com.intellij.database.data.types.NameColumnRef
import com.intellij.database.dialects.base.generator.dml.DmlGenerator
import com.intellij.database.dialects.mongo.inBrackets
import com.intellij.database.dialects.mongo.inCurly
import com.intellij.database.dialects.mongo.inParenth
import com.intellij.database.script.generator.dml.ColumnRefs
import com.intellij.database.script.generator.dml.SelectGenerationResult
import com.intellij.database.script.generator.dml.SelectTask
import com.intellij.database.script.generator.dml.newLine
import com.intellij.database.util.DbImplUtilCore
import com.intellij.database.util.DdlBuilder

class MongoSelectGenerator(task: SelectTask, private val dbms: Dbms) : DmlGenerator<SelectGenerationResult, SelectTask>(task) {
  override fun generate(): SelectGenerationResult {
    val output = task.output

    val table = task.table
    dbCollection(dbms, output, table).newLine(task.insertNewLines).symbol(".")
    // Only the aggregate path emits $addFields, so a single expression column forces the pipeline
    // form.
    if (task.expressionColumns.isEmpty()) {
      generateFind(output)
    }
    else {
      generateAggregate(output)
    }

    return SelectGenerationResult(output)
  }

  private fun generateFind(output: DdlBuilder) {
    output.plain("find").inParenth {
      generateWhere(dbms, task.whereClause, output, task)

      val columns = task.columns
      // The projection is the second argument of find, hence the leading comma. It is written only
      // for explicit ColumnRefs with at least one entry, so otherwise find gets the filter alone.
      if (columns is ColumnRefs && columns.columns.isNotEmpty()) {
        output.symbol(",").space()
        selectColumns(output, columns.columns)
      }
    }
    // In find form these are cursor calls chained after the closing parenthesis. An offset or
    // limit of zero or less emits nothing.
    task.orderBy?.let { orderBy -> generateOrderBy(dbms, orderBy, output, true, task.insertNewLines) }
    if (task.offset > 0) output.newLine(task.insertNewLines).symbol(".").plain("skip").inParenth { output.number(task.offset) }
    if (task.limit > 0) output.newLine(task.insertNewLines).symbol(".").plain("limit").inParenth { output.number(task.limit) }
  }

  private fun generateAggregate(output: DdlBuilder) {
    with(output) {
      plain("aggregate").inParenth {
        inBrackets {
          // Each optional stage ends with ", " because the $addFields stage always follows, so no
          // comma is left dangling.
          if (task.whereClause != null) {
            inCurly { identifier("\$match").symbol(":").space(); generateWhere(dbms, task.whereClause, output, task) }
              .symbol(", ")
          }

          task.orderBy?.let { orderBy ->
            inCurly { identifier("\$sort").symbol(":").space(); generateOrderBy(dbms, orderBy, output, false, task.insertNewLines) }
              .symbol(", ")
          }

          if (task.offset > 0) {
            inCurly { identifier("\$skip").symbol(":").space().number(task.offset) }
              .symbol(", ")
          }

          if (task.limit > 0) {
            inCurly { identifier("\$limit").symbol(":").space().number(task.limit) }
              .symbol(", ")
          }

          inCurly {
            identifier("\$addFields").symbol(":").space()

            // Each expression column becomes a deferred writer of "key: expr", where the key is
            // the alias or, when that is null, the expression text itself.
            val fields: List<() -> Unit> = task.expressionColumns.map { ec -> {
              val alias = ec.alias ?: ec.expr
              identifier(alias).symbol(":").space().plain(ec.expr)
            }}
            inCurly(false, fields)
          }

          val columns = task.columns
          if (columns is ColumnRefs && columns.columns.isNotEmpty()) {
            symbol(", ").inCurly {
              identifier("\$project").symbol(":").space()

              // Computed fields are projected by the same key used in $addFields, so $project
              // keeps them next to the listed columns.
              val expressionRefs = task.expressionColumns.map { NameColumnRef(it.alias ?: it.expr) }
              selectColumns(output, columns.columns + expressionRefs)
            }
          }
        }
      }
    }
  }

  private fun selectColumns(output: DdlBuilder, columns: List<ColumnRef>) {
    output.inCurly {
      var isFirst = true
      for (column in columns) {
        if (isFirst) isFirst = false else output.symbol(",").space()
        output.literal(DbImplUtilCore.StringLiteralDecorator.PLAIN.decorate(column.name, dbms)).symbol(":").space().number(1)
      }
      // _id is always included even if not specified
      if (!columns.any { "_id" == it.name }) {
        if (!isFirst) output.symbol(",").space()
        output.literal("'_id'").symbol(":").space().number(0)
      }
    }
  }
}
