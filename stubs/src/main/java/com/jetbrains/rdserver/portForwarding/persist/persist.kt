// Stand-in for the remote-development backend's forwarded-port storage: keeps the ports handed to it.
package com.jetbrains.rdserver.portForwarding.persist

data class ForwardedPortInfo(val hostPort: Int, val clientPort: Int?)

class PortForwardingPersistentManager {
  val directPorts: MutableList<ForwardedPortInfo> = mutableListOf()

  suspend fun saveDirectPort(info: ForwardedPortInfo) {
    directPorts.add(info)
  }

  suspend fun removeDirectPort(info: ForwardedPortInfo) {
    directPorts.remove(info)
  }

  companion object {
    private val instance = PortForwardingPersistentManager()

    fun getInstance(): PortForwardingPersistentManager = instance
  }
}

object PerProjectPortForwardingPersistentComponentBase {
  fun shouldSkip(): Boolean = false
}
