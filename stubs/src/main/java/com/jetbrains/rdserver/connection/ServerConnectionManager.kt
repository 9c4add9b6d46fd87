// Stand-in for the remote-development backend: the connected clients; none is connected here.
package com.jetbrains.rdserver.connection

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.platform.codeWithMe.connection.ClientWire
import com.jetbrains.rd.platform.codeWithMe.connection.transport.info.TransportInfo

class ClientConnection(val wire: ClientWire)

class RegisteredClient(val connection: ClientConnection)

class ConnectedClient(val anonymizedInstallId: String)

class ClientRegistry {
  fun getClient(clientId: ClientId): RegisteredClient = error("no client $clientId is connected")
}

class ServerConnectionManager {
  val clientRegistry: ClientRegistry = ClientRegistry()

  fun getConnectedClient(transportInfo: TransportInfo): ConnectedClient = error("no client is connected over $transportInfo")
}
