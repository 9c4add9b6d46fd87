/*
 * Checks the Oracle role auth provider through an anonymous subclass fixed to SYSDBA. After login,
 * the role is added to the user property only when a real user name is present. The provider's
 * applicability depends on whether the data source is Oracle.
 */
package com.intellij.database.dialects.oracle

import com.intellij.database.Dbms
import com.intellij.database.dataSource.DatabaseAuthProvider.ApplicabilityLevel
import com.intellij.database.dataSource.DatabaseConnectionInterceptor.ProtoConnection
import com.intellij.database.dataSource.LocalDataSource
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class OraRoleAuthProviderTest {
  /**
   * The subclass supplies an id, a display name and no widget, which is enough to run the role
   * logic.
   */
  private val sysdba = object : OraRoleAuthProvider("SYSDBA") {
    override fun getId() = "sysdba"
    override fun getDisplayName() = "SYSDBA"
    override fun createWidget(project: com.intellij.openapi.project.Project?,
                              credentials: com.intellij.database.access.DatabaseCredentials,
                              config: com.intellij.database.dataSource.DatabaseConnectionConfig) = null
  }

  /**
   * Runs the interceptor on a fresh Oracle connection and returns whatever ends up under user.
   */
  private fun userAfterLogin(user: String?): Any? {
    val proto = ProtoConnection(LocalDataSource(Dbms.ORACLE).apply { username = user }, "jdbc:oracle:thin:@localhost:1521/xe")
    runBlocking { sysdba.interceptConnection(proto, true) }
    return proto.connectionProperties["user"]
  }

  @Test
  fun appendsTheRoleToAGivenUserOnly() {
    // The role is appended to "dba" as " AS SYSDBA". A null user stays null and an empty user
    // stays empty.
    assertEquals("dba AS SYSDBA", userAfterLogin("dba"))
    assertEquals(null, userAfterLogin(null))
    assertEquals("", userAfterLogin(""))
  }

  @Test
  fun appliesToOracleOnly() {
    // For Oracle the result mirrors the level asked for, DEFAULT or APPLICABLE. Other databases
    // get NOT_APPLICABLE.
    assertEquals(ApplicabilityLevel.Result.DEFAULT, sysdba.getApplicability(LocalDataSource(Dbms.ORACLE), ApplicabilityLevel.DEFAULT))
    assertEquals(ApplicabilityLevel.Result.APPLICABLE, sysdba.getApplicability(LocalDataSource(Dbms.ORACLE), ApplicabilityLevel.APPLICABLE))
    assertEquals(ApplicabilityLevel.Result.NOT_APPLICABLE, sysdba.getApplicability(LocalDataSource(Dbms.POSTGRES), ApplicabilityLevel.DEFAULT))
  }
}
