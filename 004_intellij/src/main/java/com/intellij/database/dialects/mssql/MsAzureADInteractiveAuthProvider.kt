/*
 * Supplies the Azure Active Directory interactive sign-in option for SQL Server connections. Its
 * settings widget has only a user field, and its connection hook applies the stored credentials
 * and then tags the connection with the AD_INTERACTIVE type. The authType property feeds both
 * setAuthentication and guessRequired, so the connection setup and the required driver artifact
 * follow the same type.
 */
package com.intellij.database.dialects.mssql

import com.intellij.database.DatabaseBundle
import com.intellij.database.access.DatabaseCredentials
import com.intellij.database.dataSource.DatabaseConnectionConfig
import com.intellij.database.dataSource.DatabaseCredentialsAuthProvider
import com.intellij.database.dataSource.LocalDataSource
import com.intellij.database.view.DatabaseCoreUiService
import com.intellij.openapi.project.Project
import org.jetbrains.annotations.Nls

/**
 * Azure Active Directory Interactive authentication
 */
class MsAzureADInteractiveAuthProvider : MsAzureAuthProviderBase() {
  override fun getId() = ID

  override fun getDisplayName(): @Nls String = DatabaseBundle.message("azure.active.directory.interactive")

  /**
   * Each ?. step yields null if the UI service offers no widget builder, so the method then
   * returns null instead of a widget.
   */
  override fun createWidget(project: Project?, credentials: DatabaseCredentials, config: DatabaseConnectionConfig): AuthWidget? =
    DatabaseCoreUiService.getInstance().createAuthWidgetBuilder()
      ?.addUserField()
      ?.build(project, credentials, config)

  /**
   * Credentials are applied before the authentication type is set, and the hook returns true in
   * every case.
   */
  override suspend fun interceptConnection(proto: ProtoConnection, silent: Boolean): Boolean {
    DatabaseCredentialsAuthProvider.applyInitialCredentials(proto, silent)
    setAuthentication(proto, authType)
    return true
  }

  override val authType
    get() = MsAzureAuthType.AD_INTERACTIVE

  override fun getRequiredArtifact(target: LocalDataSource): RequiredArtifact = guessRequired(target, authType)


  companion object {
    // Returned by getId and usable without an instance.
    const val ID: String = "ms-azure-active-directory-interactive"
  }
}
