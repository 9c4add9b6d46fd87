/*
 * Runs the query on the statement inside runInterruptible, so cancelling the coroutine interrupts
 * the blocking call.
 */
package com.intellij.database.dataSource.ui

import com.intellij.database.dataSource.connection.statements.BarrenStatement
import kotlinx.coroutines.runInterruptible

class PingDatabase(private val stmt: BarrenStatement<String>, private val query: String) {
  suspend operator fun invoke(): Unit = runInterruptible {
    stmt.execute(query)
  }
}
