// Stand-in for the remote-collaboration lobby session: no lobby session is open here.
package com.intellij.cwm.plugin.lobby

import com.intellij.cwm.plugin.common.lobby.LobbySessionClient
import com.intellij.openapi.project.Project

class LobbySessionManager {
  val sessionId: String? = null
  val state: Any? = null

  companion object {
    fun getInstance(project: Project): LobbySessionManager = LobbySessionManager()
  }
}

class ActiveLobbySessionHandle(val client: LobbySessionClient)

class ActiveLobbySessionState(val sessionHandle: ActiveLobbySessionHandle)

/** Runs the block until it succeeds, at most [times] times; the last failure is thrown. */
suspend fun <T> LobbySessionManager.Companion.withRetries(backoffFactor: Double, times: Int, block: suspend () -> T): T {
  var failure: Throwable? = null
  repeat(times) {
    try {
      return block()
    }
    catch (e: Exception) {
      failure = e
    }
  }
  throw failure ?: IllegalArgumentException("no attempt")
}
