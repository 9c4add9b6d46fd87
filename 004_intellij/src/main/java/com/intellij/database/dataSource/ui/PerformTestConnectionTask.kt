/*
 * Builds a connection for the config with the given password-prompt setting and credentials, then
 * tests it asynchronously. It reports the outcome to the listener and returns the test result.
 */
package com.intellij.database.dataSource.ui

import com.intellij.database.access.DatabaseCredentials
import com.intellij.database.dataSource.DatabaseConnectionConfig
import com.intellij.database.dataSource.DatabaseConnectionManager
import com.intellij.database.dataSource.ui.DataSourceTestConnectionManager.Listener
import com.intellij.database.dataSource.ui.DataSourceTestConnectionManager.TestConnectionResult
import com.intellij.database.util.ErrorHandler
import com.intellij.openapi.project.Project

class PerformTestConnectionTask(
  private val publisher: Listener,
  private val project: Project,
  private val config: DatabaseConnectionConfig,
  private val askPassword: Boolean,
  private val credentials: DatabaseCredentials,
  private val handler: ErrorHandler
) {
  suspend operator fun invoke(): TestConnectionResult {
    val result = runCatching {
      DatabaseConnectionManager.getInstance().build(project, config)
        .setAskPassword(askPassword)
        .setCredentialsStore(credentials)
        .async(handler) { DataSourceTestConnectionManager.testConnection(project, it) }
    }

    // The listener is told about both success and failure and gets either the result or the
    // exception, with the other one null.
    publisher.finished(project, config, result.getOrNull(), result.exceptionOrNull())

    // A failure is rethrown after the listener is told, so callers still see it.
    return result.getOrThrow()
  }
}
