/*
 * Tests each session template id in turn through the manager and passes the same
 * checkConfiguration flag to each.
 */
package com.intellij.database.dataSource.ui

class TestConnectionAsync(
  private val sessionTemplateId: List<String>, private val manager: DataSourceTestConnectionManager, private val checkConfiguration: Boolean
) {
  suspend operator fun invoke() {
    sessionTemplateId.forEach { manager.testConnection(it, checkConfiguration) }
  }
}
