/*
 * Supplies the Azure Active Directory password option. Its settings widget has a user field and a
 * password field. Its connection hook applies the stored credentials, then tags the connection as
 * AD_PASSWORD. authType is the single source of that type for both setAuthentication and
 * guessRequired.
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
 * Azure Active Directory Password authentication
 */
class MsAzureADPasswordAuthProvider : MsAzureAuthProviderBase() {
  override fun getId() = ID

  override fun getDisplayName(): @Nls String = DatabaseBundle.message("azure.active.directory.password")

  /**
   * The password field is added after the user field. If the UI service returns no builder, the
   * whole chain returns null.
   */
  override fun createWidget(project: Project?, credentials: DatabaseCredentials, config: DatabaseConnectionConfig): AuthWidget? =
    DatabaseCoreUiService.getInstance().createAuthWidgetBuilder()
      ?.addUserField()
      ?.addPasswordField()
      ?.build(project, credentials, config)

  /**
   * The hook returns true in every case, and credentials are applied before the type is set.
   */
  override suspend fun interceptConnection(proto: ProtoConnection, silent: Boolean): Boolean {
    DatabaseCredentialsAuthProvider.applyInitialCredentials(proto, silent)
    setAuthentication(proto, authType)
    return true
  }

  override val authType
    get() = MsAzureAuthType.AD_PASSWORD

  override fun getRequiredArtifact(target: LocalDataSource): RequiredArtifact = guessRequired(target, authType)

  companion object {
    // Returned by getId and usable without an instance.
    const val ID: String = "ms-azure-active-directory-pw"
  }
}
