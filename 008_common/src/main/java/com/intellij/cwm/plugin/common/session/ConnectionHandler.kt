/*
 * Declares a contract for handling client connections: supplying a server URI, resolving one-time
 * tokens, answering connection and session requests, and receiving connect and disconnect notices
 * for a client transport.
 */
package com.intellij.cwm.plugin.common.session

import com.jetbrains.codeWithMe.protocol.ConnectionRequest
import com.jetbrains.codeWithMe.protocol.ConnectionResponse
import com.jetbrains.codeWithMe.protocol.ClientTransport
import com.jetbrains.codeWithMe.protocol.OneTimeTokenResult
import com.jetbrains.codeWithMe.protocol.SessionRequest
import com.jetbrains.codeWithMe.protocol.SessionResponse
import java.net.URI
import java.net.URISyntaxException

interface ConnectionHandler {
  /**
   * Java callers see URISyntaxException as a checked exception because of this annotation.
   */
  @Throws(URISyntaxException::class)
  fun getServerUri(): URI
  fun resolveOneTimeToken(oneTimeToken: String): OneTimeTokenResult
  fun handleRequest(request: ConnectionRequest): ConnectionResponse
  /**
   * This overload of handleRequest is picked by the argument's static type, ConnectionRequest or
   * SessionRequest.
   */
  fun handleRequest(request: SessionRequest): SessionResponse
  fun onClientConnected(transport: ClientTransport,
                        connectionClientId: String,
                        connectedClientMoniker: String?,
                        connectedUserSubject: String?): Unit
  /**
   * Takes the same client id, moniker and subject as the connect callback, plus the connection
   * time in milliseconds and a reason.
   */
  fun onClientDisconnected(transport: ClientTransport,
                           connectionTimeMs: Long,
                           disconnectReason: String,
                           connectionClientId: String,
                           disconnectedClientMoniker: String?,
                           disconnectedUserSubject: String?): Unit
  fun dispose()
}
