package com.intellij.database.dialects.mssql

import com.intellij.database.dataSource.DatabaseAuthProvider
import com.intellij.database.dataSource.DatabaseConnectionInterceptor
import com.intellij.database.dataSource.DatabaseCredentialsAuthProvider
import com.intellij.database.dataSource.LocalDataSource

// The host's nested types, under the names the providers of this package use.
typealias ProtoConnection = DatabaseConnectionInterceptor.ProtoConnection
typealias AuthWidget = DatabaseAuthProvider.AuthWidget
typealias RequiredArtifact = DatabaseAuthProvider.RequiredArtifact

/**
 * The driver's `authentication` property value of each Azure AD mode.
 */
enum class MsAzureAuthType(val value: String) {
  AD_INTERACTIVE("ActiveDirectoryInteractive"),
  AD_PASSWORD("ActiveDirectoryPassword"),
  AD_MSI("ActiveDirectoryMSI")
}

/**
 * Azure AD authentication: the driver is told the mode through its `authentication` property.
 */
abstract class MsAzureAuthProviderBase : DatabaseCredentialsAuthProvider() {
  abstract val authType: MsAzureAuthType

  fun setAuthentication(proto: ProtoConnection, type: MsAzureAuthType) {
    proto.connectionProperties["authentication"] = type.value
  }

  /**
   * No artifact beyond the driver is known here.
   */
  fun guessRequired(target: LocalDataSource, type: MsAzureAuthType): RequiredArtifact = RequiredArtifact(null)
}
