// Stand-in for the remote-collaboration permissions: a client's permission model, described by nothing here.
package com.intellij.cwm.plugin.permissions

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project

class ClientPermissionModel

class CwmSharedPermissionManager {
  fun getClientPermissionModel(session: ClientProjectSession): ClientPermissionModel = ClientPermissionModel()

  companion object {
    fun getInstance(project: Project): CwmSharedPermissionManager = CwmSharedPermissionManager()
  }
}

fun ClientPermissionModel.toStatisticsData(): Map<String, String> = emptyMap()
