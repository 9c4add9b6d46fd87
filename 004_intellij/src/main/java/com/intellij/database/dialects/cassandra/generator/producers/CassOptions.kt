/*
 * Writes the `with` options of Cassandra DDL. Each CassOption reads one literal from an element
 * and knows its default, nonDefault keeps only the options that differ from that default, and
 * cassOptions joins the chosen `name = literal` texts after `with`. produceLikeTableFooter appends
 * the key clause to a table definition.
 */
package com.intellij.database.dialects.cassandra.generator.producers

import com.intellij.database.dialects.base.generator.ScriptingContext.NewCodingAdapter
import com.intellij.database.dialects.cassandra.model.CassKey
import com.intellij.database.dialects.cassandra.model.CassSchema
import com.intellij.database.model.basic.BasicElement
import com.intellij.database.model.basic.BasicLikeTable
import com.intellij.database.script.generator.ScriptLocus
import com.intellij.database.util.Version

/**
 * One CQL option of an element: its literal, and its default literal (null: none).
 */
class CassOption<E : BasicElement>(val name: String, val default: String?, val literal: (E) -> String?)

/**
 * Replication has no default, so it is kept whenever it is set. durable_writes has the default
 * "true", which matches CassSchema's default, so a default schema contributes no durable_writes
 * option.
 */
val schemaOptions: List<CassOption<CassSchema>> = listOf(
  CassOption("replication", null) { it.replication },
  CassOption("durable_writes", "true") { it.isDurableWrites.toString() })

class CassOptionsBuilder {
  val options = mutableListOf<String>()

  fun option(text: String) {
    options += text
  }
}

/**
 * Keeps options whose literal is non-null and differs from the default. Durable writes false gives
 * `false` and is kept; true gives `true`, equals the default and is dropped.
 */
fun <E : BasicElement> nonDefault(options: List<CassOption<E>>, element: E, version: Version): List<CassOption<E>> =
  options.filter { it.literal(element).let { literal -> literal != null && literal != it.default } }

/**
 * Writes `with a and b`; nothing when there are no options.
 */
fun NewCodingAdapter.cassOptions(block: CassOptionsBuilder.() -> Unit) {
  val options = CassOptionsBuilder().apply(block).options
  // E.g. the options `a = 1` and `b = 2` give `with` followed by `a = 1 and b = 2`.
  if (options.isNotEmpty()) +"with" + options.joinToString(" and ")
}

fun <E : BasicElement> NewCodingAdapter.cassOptions(options: List<CassOption<E>>, element: E, version: Version) {
  // Writes every option it is given; pass the result of nonDefault to leave out defaults.
  cassOptions { options.forEach { option("${it.name} = ${it.literal(element)}") } }
}

/**
 * The key clause closing a table definition.
 */
fun NewCodingAdapter.produceLikeTableFooter(table: BasicLikeTable, key: CassKey?, version: Version) {
  if (key == null) return
  // The comma separates the key from the last column, which CreateTable ends without a comma. With
  // no columns the key comes first and needs none.
  if (table.columns.isNotEmpty()) -","
  newLine()
  producer.context.produceCreate(key, ScriptLocus.IN_TABLE)
}

fun describeKey(key: CassKey, columnName: (String) -> String): String = key.colNames.joinToString(", ", transform = columnName)
