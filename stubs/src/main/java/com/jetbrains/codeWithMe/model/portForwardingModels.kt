// Stand-in for the remote-development protocol models: forwarded ports and their connections, kept as built; signals and lists from the rd replacement.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableList

enum class SocketState { LISTENING }

enum class PortStrategy { REASSIGN_WHEN_BUSY, ERROR_WHEN_BUSY }

data class RdSocketAddress(val host: String, val port: Int)

data class RdPortState(val socketState: SocketState, val socketAddress: RdSocketAddress?, val error: String?)

class DebugTrafficInfo(val counter: Int, val bytes: ByteArray)

class RdForwardedPort(val portNumber: Int, val portStrategy: PortStrategy, val desiredSocketAddress: RdSocketAddress?) {
  val rdPortState: OptProperty<RdPortState> = OptProperty()
  val connections: ViewableList<RdConnection> = ViewableList()
}

class RdConnection(val id: String, val port: Int) {
  var scheduler: IScheduler? = null
  val toServerSocket: Signal<DebugTrafficInfo> = Signal()
  val toDestinationSocket: Signal<DebugTrafficInfo> = Signal()
  val destinationSocketInputShutdown: Signal<Unit> = Signal()
  val destinationSocketOutputShutdown: Signal<Unit> = Signal()
  val acceptedConnectionSocketInputShutdown: Signal<Unit> = Signal()
  val acceptedConnectionSocketOutputShutdown: Signal<Unit> = Signal()
  val ready: Signal<Unit> = Signal()
}
