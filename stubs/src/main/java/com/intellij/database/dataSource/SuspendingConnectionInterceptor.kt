// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dataSource

import com.intellij.database.dataSource.DatabaseConnectionInterceptor.ProtoConnection

/**
 * Adjusts a connection before it opens; false or null stops it.
 */
interface SuspendingConnectionInterceptor : DatabaseConnectionInterceptor {
  suspend fun interceptConnection(proto: ProtoConnection, silent: Boolean): Boolean?
}
