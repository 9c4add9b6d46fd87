// Stand-in for the thin client's SSH-agent forwarding settings: they keep what is set on them.
package com.jetbrains.thinclient.sshAgentProxy.state

import com.jetbrains.thinclient.sshAgentProxy.ConnectionParams
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType

class AuthDialogState {
  val connectionParams: ConnectionParams = ConnectionParams()
  var provideAccessType: ProvideAccessType = ProvideAccessType.AllowForThisRequest
}

class SshAgentForwardingSettings {
  /** Forwarding is off unless the user turns it on. */
  var forwardingEnabled: Boolean = false
  var lastDialogAuthState: AuthDialogState? = null
  var currentSessionParams: ConnectionParams? = null

  companion object {
    private val instance = SshAgentForwardingSettings()

    fun getInstance(): SshAgentForwardingSettings = instance
  }
}
