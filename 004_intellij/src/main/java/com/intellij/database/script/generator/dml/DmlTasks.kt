/*
 * Describes data-manipulation statements to produce, as plain task objects with no logic of their
 * own. Most tasks carry the DdlBuilder the statement text is written into, together with the table
 * element, columns, conditions and ordering. checkUnparsed reports the first cell value that could
 * not be parsed. newLine adds a line break only when asked to.
 */
package com.intellij.database.script.generator.dml

import com.intellij.database.data.types.ColumnRef
import com.intellij.database.data.types.PredicateOperation
import com.intellij.database.data.types.PredicateValue
import com.intellij.database.datagrid.mutating.CellMutation
import com.intellij.database.datagrid.mutating.RowMutation
import com.intellij.database.model.basic.BasicElement
import com.intellij.database.run.UnparsedValue
import com.intellij.database.util.DdlBuilder

interface DmlTask

/**
 * Conditions on column values, joined by [operator] (AND or OR); [tableAlias] qualifies the columns
 * where the language needs it.
 */
class ValuesWhereClause(val values: List<Triple<ColumnRef, PredicateValue, Set<PredicateOperation>>>,
                        val operator: String,
                        val tableAlias: String?)

/**
 * A column sorts ascending unless told otherwise.
 */
class OrderByItem(val column: ColumnRef, val ascending: Boolean = true)

class OrderBy(val items: List<OrderByItem>)

/**
 * Sealed, so implementations must sit in this module and package. Here they are AllColumns and
 * ColumnRefs, and a when over them needs no else branch for these.
 */
sealed interface SelectColumns

object AllColumns : SelectColumns

class ColumnRefs(val columns: List<ColumnRef>) : SelectColumns

class ExpressionColumn(val alias: String?, val expr: String)

/**
 * Built with only output and table, it selects AllColumns with no where clause, no ordering and no
 * expression columns, and offset, limit and insertNewLines at their defaults.
 */
class SelectTask(val output: DdlBuilder,
                 val table: BasicElement,
                 val columns: SelectColumns = AllColumns,
                 val whereClause: ValuesWhereClause? = null,
                 val orderBy: OrderBy? = null,
                 val expressionColumns: List<ExpressionColumn> = emptyList(),
                 val offset: Int = 0,
                 val limit: Int = 0,
                 val insertNewLines: Boolean = false) : DmlTask

class SelectGenerationResult(val output: DdlBuilder)

class ColumnsOrderByTask(val orderBy: OrderBy, val output: DdlBuilder) : DmlTask

class DeleteColumnTask(val output: DdlBuilder, val table: BasicElement, val column: BasicElement) : DmlTask

/**
 * The where clause may be null.
 */
class DeleteRowsTask(val output: DdlBuilder, val table: BasicElement, val whereClause: ValuesWhereClause?) : DmlTask

/**
 * Unlike the other tasks here, it carries no output builder. The rows come as RowMutation values.
 */
class InsertRowsTask(val table: BasicElement, val mutations: List<RowMutation>) : DmlTask

/**
 * The message of the first value that could not be parsed, if any.
 */
fun List<CellMutation>.checkUnparsed(): String? = firstNotNullOfOrNull { (it.`object` as? UnparsedValue)?.message }

/**
 * Appends a newline only when insert is true; otherwise it returns the same builder untouched, so
 * a call chain reads the same either way.
 */
fun DdlBuilder.newLine(insert: Boolean): DdlBuilder = if (insert) plain("\n") else this
