// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dataSource

import com.intellij.credentialStore.Credentials
import com.intellij.database.dataSource.DatabaseConnectionInterceptor.ProtoConnection

/**
 * Authentication by user and password.
 */
abstract class DatabaseCredentialsAuthProvider : DatabaseAuthProvider {
  override suspend fun interceptConnection(proto: ProtoConnection, silent: Boolean): Boolean? {
    applyInitialCredentials(proto, silent)
    return true
  }

  companion object {
    /** The data source's user name; no password is stored here. */
    fun applyInitialCredentials(proto: ProtoConnection, silent: Boolean) {
      proto.connectionPoint.dataSource.username?.let { proto.connectionProperties["user"] = it }
    }

    fun applyCredentials(proto: ProtoConnection, credentials: Credentials, silent: Boolean) {
      credentials.userName?.let { proto.connectionProperties["user"] = it }
      credentials.passwordAsString?.let { proto.connectionProperties["password"] = it }
    }

    fun getUser(proto: ProtoConnection): String? = (proto.connectionProperties["user"] as String?)?.ifEmpty { null }
  }
}
