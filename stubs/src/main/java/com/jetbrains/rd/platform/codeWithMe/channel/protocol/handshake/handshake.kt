// Stand-in for the remote-development connection layer: a transport's handshake and the peer's reply, kept as built.
package com.jetbrains.rd.platform.codeWithMe.channel.protocol.handshake

class Handshake(val parameters: Any?)

object HandshakeFactory {
  fun create(parameters: Any?): Handshake = Handshake(parameters)
}

class HandshakeReply(private val accepted: Boolean) {
  fun isAccepted(): Boolean = accepted
}
