/*
 * Exercises the pgpass authentication provider registered with the host loader. Each connection
 * reads a pgpass file whose path comes from PGPASSFILE in the data source's VM environment. The
 * provider fills the user and password connection properties from the first matching line. The
 * helpers build a Postgres data source pointing into a per-test temporary directory, run the
 * suspending interceptConnection to completion and return the resulting properties. Error messages
 * and applicability levels are checked with the file present and absent.
 */
package com.intellij.database.dialects.postgresbase.pgpass

import com.intellij.database.Dbms
import com.intellij.database.dataSource.DatabaseAuthProvider.ApplicabilityLevel
import com.intellij.database.dataSource.DatabaseConnectionInterceptor.ProtoConnection
import com.intellij.database.dataSource.LocalDataSource
import com.intellij.ide.plugins.HostLoader
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.File
import java.nio.file.Path

class PgPassAuthProviderTest {
  /**
   * single() fails the whole class if the extension point holds no provider of this type, or more
   * than one.
   */
  private val provider = HostLoader(Path.of(".")).load().getExtensions("com.intellij.database.authProvider")
    .filterIsInstance<PgPassAuthProvider>().single()

  @TempDir
  lateinit var dir: File

  private fun dataSource(user: String?) = LocalDataSource(Dbms.POSTGRES).apply {
    username = user
    // Points the provider at a file inside the temporary directory, which each test either writes
    // or leaves absent.
    vmEnv["PGPASSFILE"] = File(dir, ".pgpass").path
  }

  /**
   * The user has a fixed default; passing null leaves the data source without a user, so the user
   * must come from the URL.
   */
  private fun connect(url: String, user: String? = "ann"): Map<Any, Any> {
    val proto = ProtoConnection(dataSource(user), url)
    // runBlocking waits for the suspending interception, so the properties are complete when they
    // are read.
    runBlocking { provider.interceptConnection(proto, true) }
    return proto.connectionProperties
  }

  @Test
  fun takesThePasswordOfTheFirstMatchingEntry() {
    // The file has a comment line, an exact entry for the shop database, a wildcard entry whose
    // password contains a backslash-escaped colon, and an entry for a second user.
    File(dir, ".pgpass").writeText("# comment\nlocalhost:5432:shop:ann:first\n*:*:*:ann:any\\:thing\nlocalhost:5432:postgres:bob:bobs\n")
    // Host, port, database and user all match the first entry, so its password wins over the
    // wildcard line after it.
    assertEquals(mapOf("user" to "ann", "password" to "first"), connect("jdbc:postgresql://localhost:5432/shop"))
    // Database other misses the exact entry and falls through to the wildcard line, whose escaped
    // colon comes back as a literal colon in the password.
    assertEquals(mapOf("user" to "ann", "password" to "any:thing"), connect("jdbc:postgresql://localhost:5432/other"))
    // With no data source user, the user query parameter in the URL selects the last entry.
    assertEquals(mapOf("user" to "bob", "password" to "bobs"), connect("jdbc:postgresql://localhost:5432?user=bob", null))
    // With the file present, a Postgres source reports DEFAULT, while an ORACLE source is
    // NOT_APPLICABLE.
    assertEquals(ApplicabilityLevel.Result.DEFAULT, provider.getApplicability(dataSource("ann"), ApplicabilityLevel.DEFAULT))
    assertEquals(ApplicabilityLevel.Result.NOT_APPLICABLE, provider.getApplicability(LocalDataSource(Dbms.ORACLE), ApplicabilityLevel.DEFAULT))
  }

  @Test
  fun failsNamingWhatIsMissing() {
    assertEquals("No pgpass file at `${File(dir, ".pgpass").path}`",
                 assertThrows(RuntimeException::class.java) { connect("jdbc:postgresql://localhost:5432/shop") }.message)
    // Without the file, the provider reports APPLICABLE instead of DEFAULT.
    assertEquals(ApplicabilityLevel.Result.APPLICABLE, provider.getApplicability(dataSource("ann"), ApplicabilityLevel.DEFAULT))
    File(dir, ".pgpass").writeText("localhost:5432:shop:ann:first\n")
    // A URL with no explicit port cannot be matched against the file, and the error quotes the
    // URL.
    assertEquals("Port not found in `jdbc:postgresql://localhost/shop`",
                 assertThrows(RuntimeException::class.java) { connect("jdbc:postgresql://localhost/shop") }.message)
    // A user with no entry in the file gets an error naming both the URL and the file path.
    assertEquals("No matching entry for `jdbc:postgresql://localhost:5432/shop` found in `${File(dir, ".pgpass").path}`",
                 assertThrows(RuntimeException::class.java) { connect("jdbc:postgresql://localhost:5432/shop", "carl") }.message)
  }
}
