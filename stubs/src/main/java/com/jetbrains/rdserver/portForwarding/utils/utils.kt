// Stand-in for the remote-development backend's port-forwarding helpers: only the members this program calls.
package com.jetbrains.rdserver.portForwarding.utils

import java.util.UUID

object PortForwardingSessionUtils {
  val sessionsMap: MutableMap<UUID, Any> = java.util.concurrent.ConcurrentHashMap()
}

object LsofInfoUtil {
  /** No port scanner runs here: no output. */
  suspend fun getOutputInOneMinute(command: String): String = ""
}
