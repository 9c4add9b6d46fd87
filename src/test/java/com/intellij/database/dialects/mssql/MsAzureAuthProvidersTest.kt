/*
 * Checks that each Azure Active Directory auth provider, loaded from the auth provider extension
 * point, puts the right authentication mode into the connection properties for a data source that
 * has a user name.
 */
package com.intellij.database.dialects.mssql

import com.intellij.database.Dbms
import com.intellij.database.dataSource.DatabaseAuthProvider
import com.intellij.database.dataSource.LocalDataSource
import com.intellij.ide.plugins.HostLoader
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.nio.file.Path

class MsAzureAuthProvidersTest {
  /**
   * Providers are indexed by id, so each test looks up exactly the one it exercises.
   */
  private val providers = HostLoader(Path.of(".")).load().getExtensions("com.intellij.database.authProvider")
    .filterIsInstance<DatabaseAuthProvider>().associateBy { it.getId() }

  private fun connect(id: String): Map<Any, Any> {
    val proto = ProtoConnection(LocalDataSource(Dbms.MSSQL).apply { username = "ann@example.org" }, "jdbc:sqlserver://localhost:1433")
    // The intercept result is nullable. !! fails the test on null, and assertTrue fails it on
    // false.
    assertTrue(runBlocking { providers.getValue(id).interceptConnection(proto, true) }!!)
    return proto.connectionProperties
  }

  @Test
  fun setsTheAuthenticationModeOfEachProvider() {
    assertEquals(mapOf("user" to "ann@example.org", "authentication" to "ActiveDirectoryInteractive"), connect(MsAzureADInteractiveAuthProvider.ID))
    assertEquals(mapOf("user" to "ann@example.org", "authentication" to "ActiveDirectoryPassword"), connect(MsAzureADPasswordAuthProvider.ID))
    // The MSI provider puts the user name under msiClientId instead of user.
    assertEquals(mapOf("msiClientId" to "ann@example.org", "authentication" to "ActiveDirectoryMSI"), connect("ms-azure-active-directory-msi"))
  }
}
