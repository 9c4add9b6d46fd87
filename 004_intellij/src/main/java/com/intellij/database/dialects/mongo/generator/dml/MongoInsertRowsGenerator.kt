/*
 * Turns each row mutation of an insert task into its own `insertOne` statement and pairs that
 * statement text with its saved offsets and an expected count of one row. A single offset-tracking
 * builder is reused: each statement is written, captured, then cleared before the next row. The
 * first mutation with unparsed data stops generation and returns only its error message.
 */
package com.intellij.database.dialects.mongo.generator.dml

import com.intellij.database.Dbms
import com.intellij.database.console.OffsetSavingBuilder
import com.intellij.database.data.types.ConsumerColumnRef
import com.intellij.database.data.types.EqualsPredicateOperation
import com.intellij.database.data.types.NullPredicateValue
import com.intellij.database.data.types.ObjectPredicateValue
import com.intellij.database.data.types.PredicateValue
import com.intellij.database.dataSource.connection.Either
import com.intellij.database.datagrid.DataConsumer
import com.intellij.database.datagrid.mutating.RowQueryData
import com.intellij.database.datagrid.mutating.RowUpdateData
import com.intellij.database.dialects.base.generator.dml.DmlGenerator
import com.intellij.database.dialects.mongo.inParenth
import com.intellij.database.run.ReservedCellValue
import com.intellij.database.script.generator.dml.InsertRowsTask
import com.intellij.database.script.generator.dml.ValuesWhereClause
import com.intellij.database.script.generator.dml.checkUnparsed
import com.intellij.database.util.DbImplUtilCore
import java.util.BitSet

/**
 * Generates script for inserting rows with `db.collection.insertOne()` method.
 *
 * Returns either an error message for unparsed data or one [RowUpdateData] per inserted row.
 */
open class MongoInsertRowsGenerator(task: InsertRowsTask, private val dbms: Dbms) : DmlGenerator<Either<String, List<RowUpdateData>>, InsertRowsTask>(task) {
  override fun generate(): Either<String, List<RowUpdateData>> {
    val dialect = DbImplUtilCore.getDatabaseDialect(dbms)
    // The offset-saving wrapper records positions inside the generated text, which are then copied
    // into each row's query data.
    val builder = OffsetSavingBuilder(DbImplUtilCore.createBuilderForUIExec(dialect))
    val result = mutableListOf<RowUpdateData>()
    val operation = setOf(EqualsPredicateOperation())

    for (mutation in task.mutations) {
      val data = mutation.data
      // An early return here discards the statements already built for earlier rows.
      data.checkUnparsed()?.let {
        return Either.left(it)
      }
      dbCollection(dbms, builder, task.table)
        .symbol(".").plain("insertOne")
        .inParenth {
          val values = mutation.data
            .mapNotNull {
              // A column is left out of the inserted document only when its cell is `UNSET`; an
              // explicit null still produces a field.
              if (it.`object` == ReservedCellValue.UNSET) return@mapNotNull null // ignore columns without specified value
              val columnRef = ConsumerColumnRef(it.column as DataConsumer.Column, task.table)
              // A null cell becomes `NullPredicateValue`, so the field is written with a null
              // value rather than skipped.
              val predicateValue: PredicateValue = it.`object`?.let { obj -> ObjectPredicateValue(obj) } ?: NullPredicateValue
              return@mapNotNull Triple(columnRef, predicateValue, operation)
            }
          // The column values are passed to `generateWhere` as AND-joined equality predicates,
          // which here supply the field list of the inserted document.
          generateWhere(dbms, ValuesWhereClause(values, "AND", null), builder, task)
        }
      // The statement and offsets are read before `clear()`, since clearing the builder would
      // empty them.
      val qData = RowQueryData(emptyList(), builder.offsets, builder.statement, BitSet(0))
      result.add(RowUpdateData(qData, 1))
      // Without clearing, every later row's statement would also contain the text of all earlier
      // inserts.
      builder.clear()
    }
    return Either.right(result)
  }
}
