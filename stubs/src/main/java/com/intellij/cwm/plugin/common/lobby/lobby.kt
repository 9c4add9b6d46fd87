// Stand-in for the remote-collaboration lobby client: no lobby server is reachable here, so a report fails.
package com.intellij.cwm.plugin.common.lobby

import com.jetbrains.codeWithMe.lobby.CodeWithMeTransport
import com.jetbrains.codeWithMe.lobby.LobbyClientIdentity
import java.io.IOException

class LobbySessionClient {
  suspend fun reportClientConnected(transport: CodeWithMeTransport, anonymizedInstallId: String, clientMoniker: String?, userSubject: String?): Unit =
    throw IOException("no lobby server")

  suspend fun reportClientDisconnected(transport: CodeWithMeTransport, durationMillis: Long, reason: String, anonymizedInstallId: String,
                                       clientMoniker: String?, userSubject: String?): Unit =
    throw IOException("no lobby server")
}

fun LobbyClientIdentity.toClientMoniker(): String? = moniker
