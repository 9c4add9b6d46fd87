// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dataSource

import com.intellij.database.access.DatabaseCredentials
import com.intellij.database.util.ErrorHandler
import com.intellij.openapi.project.Project

/** An open connection to a database. */
interface DatabaseConnection

class DatabaseConnectionManager {
  fun build(project: Project, config: DatabaseConnectionConfig): Builder = Builder()

  class Builder {
    var askPassword: Boolean = false
      private set
    var credentials: DatabaseCredentials? = null
      private set

    fun setAskPassword(askPassword: Boolean): Builder = apply { this.askPassword = askPassword }

    fun setCredentialsStore(credentials: DatabaseCredentials): Builder = apply { this.credentials = credentials }

    /** Opens the connection and runs the block on it; no drivers are here, so it fails. */
    suspend fun <T> async(handler: ErrorHandler, block: suspend (DatabaseConnection) -> T): T =
      throw IllegalStateException("No database driver is available")
  }

  companion object {
    private val instance = DatabaseConnectionManager()

    fun getInstance(): DatabaseConnectionManager = instance
  }
}
