// Stand-in for the remote-development backend: a client's permissions; it grants none.
package com.jetbrains.rdserver.permissions

import com.intellij.openapi.client.ClientProjectSession

class ClientPermissionManager private constructor() {
  fun hasFileWriteAccess(): Boolean = false

  companion object {
    fun getInstance(session: ClientProjectSession): ClientPermissionManager = ClientPermissionManager()
  }
}
