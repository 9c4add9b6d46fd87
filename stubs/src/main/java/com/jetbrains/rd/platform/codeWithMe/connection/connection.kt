// Stand-in for the remote-development connection layer: wires, transports and their states, kept as built.
package com.jetbrains.rd.platform.codeWithMe.connection

import com.jetbrains.rd.platform.codeWithMe.connection.transport.info.TransportInfo
import com.jetbrains.rd.util.reactive.Property

open class ClientWire(val transportInfo: TransportInfo?) {
  val state: Property<Any?> = Property(null)
}

class TerminalWireState
