// Stand-in for the remote-development backend: a client's popup host; it keeps the popups and balloons shown to the client.
package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.BeUiModel
import java.util.concurrent.ConcurrentHashMap

class BackendPopupModelHost private constructor() : Disposable {
  val uiModel: BeUiModel = BeUiModel()

  override fun dispose() {}

  companion object {
    private val hosts = ConcurrentHashMap<ClientAppSession, BackendPopupModelHost>()

    fun getInstance(session: ClientAppSession): BackendPopupModelHost = hosts.computeIfAbsent(session) { BackendPopupModelHost() }
  }
}
