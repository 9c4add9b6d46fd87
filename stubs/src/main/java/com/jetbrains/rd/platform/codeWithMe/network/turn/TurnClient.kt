// Stand-in for the remote-development TURN client: no TURN server is reached here, so there is no allocation and no peer.
package com.jetbrains.rd.platform.codeWithMe.network.turn

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicBoolean
import org.ice4j.TransportAddress

class TurnClient {
  val isKeepAliveThreadRunning = AtomicBoolean(false)

  val socket = TurnSocket()

  fun getActiveAllocationOrNull(): TurnAllocation? = null

  fun refreshAllocation() {
  }

  fun channelBind(channelNumber: Int, peerAddress: TransportAddress) {
  }

  companion object {
    val logger: Logger = Logger.getInstance(TurnClient::class.java)
  }
}

class TurnAllocation(val relayedAddress: InetSocketAddress, val lifetime: Lifetime, val isRefreshRequired: Boolean)

class TurnPeer(val channelNumber: Int, val peerAddress: InetSocketAddress, val isRefreshRequired: Boolean)

class TurnSocket {
  val peersByChannel: Map<Int, TurnPeer> = emptyMap()
}

class TurnError(message: String) : Exception(message)
