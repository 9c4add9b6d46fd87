/*
 * Rewrites the JDBC "user" connection property so an Oracle login carries a role suffix supplied
 * by the subclass. The rewrite runs after the base credentials handling. The provider is offered
 * only for Oracle connection points.
 */
package com.intellij.database.dialects.oracle

import com.intellij.database.Dbms
import com.intellij.database.dataSource.DatabaseAuthProvider
import com.intellij.database.dataSource.DatabaseConnectionInterceptor
import com.intellij.database.dataSource.DatabaseConnectionPoint
import com.intellij.database.dataSource.DatabaseCredentialsAuthProvider

/**
 * Appends the role to a non-empty user name, so the user connects as e.g. DBA AS SYSDBA.
 */
abstract class OraRoleAuthProvider(private val role: String) : DatabaseCredentialsAuthProvider() {

  override suspend fun interceptConnection(proto: DatabaseConnectionInterceptor.ProtoConnection, silent: Boolean): Boolean {
    // The base call runs first, so the suffix is added to whatever user value it leaves in the
    // properties.
    super.interceptConnection(proto, silent)
    (proto.connectionProperties["user"] as String?)?.let {
      // A missing or empty user is left as is. With role SYSDBA, "scott" becomes "scott AS
      // SYSDBA".
      if (it.isNotEmpty()) proto.connectionProperties["user"] = "$it AS $role"
    }
    return true
  }

  override fun getApplicability(point: DatabaseConnectionPoint, level: DatabaseAuthProvider.ApplicabilityLevel): DatabaseAuthProvider.ApplicabilityLevel.Result {
    if (point.dbms != Dbms.ORACLE) return DatabaseAuthProvider.ApplicabilityLevel.Result.NOT_APPLICABLE
    // For Oracle, DEFAULT is clamped against the level being asked about.
    return DatabaseAuthProvider.ApplicabilityLevel.Result.DEFAULT.clamp(level)
  }
}
