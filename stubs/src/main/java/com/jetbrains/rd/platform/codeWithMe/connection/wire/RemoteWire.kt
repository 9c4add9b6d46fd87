// Stand-in for the remote-development connection layer: a wire to a remote client, kept as built.
package com.jetbrains.rd.platform.codeWithMe.connection.wire

import com.jetbrains.rd.platform.codeWithMe.connection.ClientWire
import com.jetbrains.rd.platform.codeWithMe.connection.transport.info.TransportInfo

class RemoteInfo(val client: Any?)

class RemoteWire(transportInfo: TransportInfo?, val remoteInfo: RemoteInfo?) : ClientWire(transportInfo)
