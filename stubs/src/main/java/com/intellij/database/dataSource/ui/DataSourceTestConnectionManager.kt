// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dataSource.ui

import com.intellij.database.dataSource.DatabaseConnection
import com.intellij.database.dataSource.DatabaseConnectionConfig
import com.intellij.openapi.project.Project

/** Tests the connections of session templates; here none can be opened. */
class DataSourceTestConnectionManager {
  suspend fun testConnection(sessionTemplateId: String, checkConfiguration: Boolean) {}

  interface Listener {
    fun finished(project: Project, config: DatabaseConnectionConfig, result: TestConnectionResult?, error: Throwable?)
  }

  class TestConnectionResult

  companion object {
    suspend fun testConnection(project: Project, connection: DatabaseConnection): TestConnectionResult = TestConnectionResult()
  }
}
