/*
 * Supplies the password for PostgreSQL connections by looking it up in a pgpass file. When a
 * connection is intercepted, the file location comes from the connection's VM environment, then
 * the process environment, then a per-platform default under the user's home or APPDATA. Parsed
 * files are cached per absolute path and parsed again once their modification time differs. Host,
 * port and database come from the parsed JDBC URL, and the user comes from the connection or data
 * source. The password of the matching entry is then applied to the connection. The only
 * per-data-source setting saved is the user name.
 */
package com.intellij.database.dialects.postgresbase.pgpass

import com.intellij.credentialStore.Credentials
import com.intellij.database.access.DatabaseCredentials
import com.intellij.database.dataSource.DatabaseAuthProvider
import com.intellij.database.dataSource.DatabaseAuthProvider.ApplicabilityLevel
import com.intellij.database.dataSource.DatabaseAuthProvider.AuthWidget
import com.intellij.database.dataSource.DatabaseConnectionConfig
import com.intellij.database.dataSource.DatabaseConnectionInterceptor.ProtoConnection
import com.intellij.database.dataSource.DatabaseConnectionPoint
import com.intellij.database.dataSource.DatabaseCredentialsAuthProvider
import com.intellij.database.dataSource.LocalDataSource
import com.intellij.database.dataSource.url.JdbcUrlParserUtil
import com.intellij.database.view.DatabaseCoreUiService
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsSafe
import com.intellij.openapi.util.SystemInfo
import com.intellij.openapi.util.text.StringUtil
import com.intellij.util.EnvironmentUtil
import com.intellij.util.containers.ConcurrentFactoryMap
import com.intellij.util.containers.ContainerUtil
import java.io.File
import java.util.concurrent.ConcurrentMap
import org.jetbrains.jps.model.serialization.PathMacroUtil

class PgPassAuthProvider : DatabaseAuthProvider {
  companion object {
    const val ID = "pgpass"
  }

  /**
   * A miss parses the file through the factory. Values are held softly, so an entry dropped under
   * memory pressure is just parsed again on the next lookup.
   */
  private val cache: ConcurrentMap<String, PgPassFile> =
    ConcurrentFactoryMap.create({ path: String -> PgPassFile.parse(File(path)) }, { ContainerUtil.createConcurrentSoftValueMap() })

  /**
   * Any lookup failure in getCredentials is thrown as a RuntimeException rather than returned, so
   * reaching the return means the credentials were applied.
   */
  override suspend fun interceptConnection(proto: ProtoConnection, silent: Boolean): Boolean? {
    DatabaseCredentialsAuthProvider.applyCredentials(proto, getCredentials(proto), false)

    return true
  }

  override fun getId(): String = ID

  /**
   * For Postgres, DEFAULT is returned only when the DEFAULT level is asked for and the resolved
   * file exists; every other Postgres case gets APPLICABLE.
   */
  override fun getApplicability(point: DatabaseConnectionPoint, level: ApplicabilityLevel): ApplicabilityLevel.Result {
    if (!point.dbms.isPostgres) return ApplicabilityLevel.Result.NOT_APPLICABLE

    if (level == ApplicabilityLevel.DEFAULT) {
      // On a key clash the data source's entry wins, because it is added after the driver's in the
      // map sum.
      val vmEnv = point.databaseDriver?.vmEnv.orEmpty() + point.dataSource.vmEnv
      val hasPgPass = File(getLocation(vmEnv)).exists()

      if (hasPgPass) {
        return ApplicabilityLevel.Result.DEFAULT
      }
    }

    return ApplicabilityLevel.Result.APPLICABLE
  }

  @NlsSafe
  override fun getDisplayName(): String = "pgpass"

  override fun loadAuthConfig(point: DatabaseConnectionPoint, credentials: DatabaseCredentials?, external: Boolean): Any? {
    // External configs carry nothing. Otherwise the stored username is used, with an empty name
    // turned into null.
    if (external) return null

    return StringUtil.nullize(LocalDataSource.getUsername(point))
  }

  override fun saveAuthConfig(config: DatabaseConnectionConfig, credentials: DatabaseCredentials?, data: Any?, external: Boolean) {
    if (external) return

    LocalDataSource.setUsername(config, data as? String)
  }

  override fun createWidget(project: Project?, credentials: DatabaseCredentials, config: DatabaseConnectionConfig): AuthWidget? {
    val builder = DatabaseCoreUiService.getInstance().createAuthWidgetBuilder()

    return builder?.apply {
      addUserField()
    }?.build(project, credentials, config)
  }

  private fun getFile(path: String): PgPassFile? {
    val absolutePath = PathManager.getAbsolutePath(path)
    // The first access for a path parses the file through the cache factory.
    val res = cache[absolutePath]
    // the file changed on disk since it was parsed, parse it again
    if (res != null && res.stamp != File(absolutePath).lastModified()) {
      // Removing the entry makes the next get call the factory again, so the fresh parse replaces
      // the stale one.
      cache.remove(absolutePath)

      return cache[absolutePath]
    }

    return res
  }

  private fun getLocation(vmEnv: Map<String, String>?): String {
    // Precedence: the connection's VM environment, then the IDE process environment, then the
    // platform default path.
    return vmEnv?.get("PGPASSFILE")
           ?: EnvironmentUtil.getValue("PGPASSFILE")
           ?: if (SystemInfo.isWindows) EnvironmentUtil.getValue("APPDATA") + "\\postgresql\\pgpass.conf"
           else PathMacroUtil.getUserHomePath() + "/.pgpass"
  }

  private fun getCredentials(proto: ProtoConnection): Credentials {
    val path = getLocation(proto.vmEnv)
    val file = getFile(path) ?: throw RuntimeException("No pgpass file at `$path`")
    val props = JdbcUrlParserUtil.parsed(proto.connectionPoint, proto.url) ?:
                throw RuntimeException("Unable to parse `${proto.url}`")
    val host = props.getParameter("host") ?: throw RuntimeException("Host not found in `${proto.url}`")
    val port = props.getParameter("port") ?: throw RuntimeException("Port not found in `${proto.url}`")
    // A URL without a database is matched as database "postgres".
    val db = props.getParameter("database") ?: "postgres"
    // The user given on the connection wins, then a non-empty URL user, then the data source's
    // username.
    val user = DatabaseCredentialsAuthProvider.getUser(proto) ?:
               StringUtil.nullize(props.getParameter("user")) ?:
               proto.connectionPoint.dataSource.username
    // The entry is chosen by all four values; when none matches, the connection fails with the
    // file path in the message.
    val entry = file.entry(host, port, db, user) ?:
                throw RuntimeException("No matching entry for `${proto.url}` found in `$path`")

    return Credentials(user, entry.pass)
  }
}
