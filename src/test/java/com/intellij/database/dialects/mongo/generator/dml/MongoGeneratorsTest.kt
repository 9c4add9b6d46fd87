/*
 * Checks the Mongo shell generators for find, aggregate, delete, unset-column, sort and insert.
 * Each generator gets a task that names a target collection, a dbms, and optional filter, order,
 * projection and paging. Its output is compared as a string. Inserts return either a list of
 * statements or the message for a value that could not be parsed.
 */
package com.intellij.database.dialects.mongo.generator.dml

import com.intellij.database.Dbms
import com.intellij.database.data.types.EqualsPredicateOperation
import com.intellij.database.data.types.NameColumnRef
import com.intellij.database.data.types.ObjectPredicateValue
import com.intellij.database.datagrid.DataConsumer
import com.intellij.database.datagrid.mutating.CellMutation
import com.intellij.database.datagrid.mutating.RowMutation
import com.intellij.database.model.ObjectKind
import com.intellij.database.model.basic.BasicElement
import com.intellij.database.run.ReservedCellValue
import com.intellij.database.run.UnparsedValue
import com.intellij.database.script.generator.dml.*
import com.intellij.database.util.DdlBuilder
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class MongoGeneratorsTest {
  /**
   * A bare TABLE-kind element with only a name. It is enough to serve as the target collection of
   * every task.
   */
  private class Collection(name: String) : BasicElement(ObjectKind.TABLE) {
    init {
      this.name = name
    }
  }

  private val users = Collection("users")
  private val dbms = Dbms.MONGO
  /**
   * One equality condition, age = 30, joined with AND. It renders as {age: 30}.
   */
  private val byAge = ValuesWhereClause(listOf(Triple(NameColumnRef("age"), ObjectPredicateValue(30), setOf(EqualsPredicateOperation()))), "AND", null)
  /**
   * The second item passes false and is expected to sort descending, written as -1.
   */
  private val orderBy = OrderBy(listOf(OrderByItem(NameColumnRef("name")), OrderByItem(NameColumnRef("age"), false)))

  @Test
  fun generatesShellScripts() {
    // With no computed columns, find is used. The projection adds '_id': 0 after the selected
    // fields, and offset and limit become skip and limit.
    val find = SelectTask(DdlBuilder(), users, ColumnRefs(listOf(NameColumnRef("name"))), byAge, orderBy, offset = 10, limit = 5)
    // Adding a computed column switches the output to an aggregate pipeline with the stages match,
    // sort, skip, limit, addFields and project. The projection also includes the new field.
    val aggregate = SelectTask(DdlBuilder(), users, ColumnRefs(listOf(NameColumnRef("name"))), byAge, orderBy,
                               listOf(ExpressionColumn("next", "{\$add: ['\$age', 1]}")), offset = 10, limit = 5)
    // A collection name with a space is reached through getCollection. insertNewLines puts .find
    // on its own line, and no filter gives {}.
    val plain = SelectTask(DdlBuilder(), Collection("my users"), insertNewLines = true)
    val cases = listOf(
      MongoSelectGenerator(find, dbms).generate().output to
        "db.users.find({age: 30}, {'name': 1, '_id': 0}).sort({name: 1, age: -1}).skip(10).limit(5)",
      MongoSelectGenerator(aggregate, dbms).generate().output to
        "db.users.aggregate([{\$match: {age: 30}}, {\$sort: {name: 1, age: -1}}, {\$skip: 10}, {\$limit: 5}, " +
        "{\$addFields: {next: {\$add: ['\$age', 1]}}}, {\$project: {'name': 1, 'next': 1, '_id': 0}}])",
      MongoSelectGenerator(plain, dbms).generate().output to "db.getCollection('my users')\n.find({})",
      MongoDeleteRowsGenerator(DeleteRowsTask(DdlBuilder(), users, byAge), dbms).generate() to "db.users.deleteOne({age: 30})",
      MongoDeleteColumnGenerator(DeleteColumnTask(DdlBuilder(), users, Collection("home town")), dbms).generate() to
        "db.users.updateMany({}, {\$unset: {\"home town\": \"\"}})",
      MongoColumnsOrderByGenerator(ColumnsOrderByTask(orderBy, DdlBuilder()), dbms).generate() to "{name: 1, age: -1}")
    // The generators return different result types, so each one is compared through toString.
    cases.forEach { (actual, expected) -> assertEquals(expected, actual.toString()) }
  }

  @Test
  fun insertsOneDocumentPerRowOrReportsUnparsedValues() {
    val name = DataConsumer.Column(0, "name")
    val age = DataConsumer.Column(1, "age")
    // The second row keeps a null name as null. Its age is UNSET and is left out.
    val rows = listOf(RowMutation(listOf(CellMutation(name, "ann"), CellMutation(age, 30))),
                      RowMutation(listOf(CellMutation(name, null), CellMutation(age, ReservedCellValue.UNSET))))
    // right holds the statements when every value parses. left holds the error message instead.
    val inserted = MongoInsertRowsGenerator(InsertRowsTask(users, rows), dbms).generate().right!!
    assertEquals(listOf("db.users.insertOne({name: 'ann', age: 30})", "db.users.insertOne({name: null})"), inserted.map { it.query.statement })
    // The offsets are where each value starts in the statement. In "db.users.insertOne({name:
    // 'ann', age: 30})", 'ann' starts at 26 and 30 starts at 38. The second row has only its null
    // at 26.
    assertEquals(listOf(listOf(26, 38), listOf(26)), inserted.map { it.query.offsets })
    assertEquals(listOf(1, 1), inserted.map { it.rowCount })

    val bad = rows + RowMutation(listOf(CellMutation(age, UnparsedValue("x", "age: not a number"))))
    // One unparsed cell is enough to give that cell's message in place of any statements.
    assertEquals("age: not a number", MongoInsertRowsGenerator(InsertRowsTask(users, bad), dbms).generate().left)
  }
}
