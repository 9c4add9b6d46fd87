package com.jetbrains.rd.platform.codeWithMe.session.registry

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.platform.codeWithMe.session.client.state.ClientState
import com.jetbrains.rd.util.lifetime.Lifetime

/** A client's wire kept by [ClientWireRegistry]: its connection and the time it was last used. */
class WireEntry(val connection: Connection) {
  var timestamp: Long? = null

  class Connection(val client: Client, val token: Token)

  class Client(val clientId: ClientId, val name: String, val displayName: String, val state: ClientState?, val memoryUsage: Long)

  /** The token the wire was opened with; the wire lasts while its lifetime does. */
  interface Token {
    val lifetime: Lifetime

    fun close()
  }
}
