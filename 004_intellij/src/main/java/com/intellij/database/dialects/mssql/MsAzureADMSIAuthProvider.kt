/*
 * Supplies the Azure Active Directory managed-identity option. Its widget asks only for a user
 * value, and its connection hook applies the stored credentials and sets the AD_MSI type. It then
 * moves any user value into the msiClientId property. The same authType drives guessRequired, so
 * the artifact choice matches the connection type.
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

class MsAzureADMSIAuthProvider : MsAzureAuthProviderBase() {
  override fun getId(): String = "ms-azure-active-directory-msi"

  override fun createWidget(project: Project?, credentials: DatabaseCredentials, config: DatabaseConnectionConfig): AuthWidget? =
    DatabaseCoreUiService.getInstance().createAuthWidgetBuilder()
      ?.addUserField()
      ?.build(project, credentials, config)

  override suspend fun interceptConnection(proto: ProtoConnection, silent: Boolean): Boolean {
    DatabaseCredentialsAuthProvider.applyInitialCredentials(proto, silent)
    setAuthentication(proto, authType)
    // the user field holds the managed identity client id
    (proto.connectionProperties["user"] as String?)?.let {
      proto.connectionProperties["msiClientId"] = it
      proto.connectionProperties.remove("user")
    }
    return true
  }

  override fun getDisplayName(): @Nls String = DatabaseBundle.message("azure.active.directory.msi")

  override val authType
    get() = MsAzureAuthType.AD_MSI

  override fun getRequiredArtifact(target: LocalDataSource): RequiredArtifact = guessRequired(target, authType)
}
