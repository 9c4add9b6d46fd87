// Stand-in for the remote-development connection layer: a transport's kind, name, session, frame sink and handshake, kept as built; no peer answers a handshake here.
package com.jetbrains.rd.platform.codeWithMe.connection.transport.info

import com.jetbrains.rd.platform.codeWithMe.channel.FrameSink
import com.jetbrains.rd.platform.codeWithMe.channel.protocol.handshake.Handshake
import com.jetbrains.rd.platform.codeWithMe.connection.transport.TransportType
import java.util.concurrent.atomic.AtomicReference

open class TransportInfo(
  val type: TransportType,
  val name: String,
  val session: AutoCloseable,
  val sink: FrameSink,
  private val handshakeParameters: Any?,
) {
  private val handshake = AtomicReference<Handshake?>()
  private var attempt = 0

  fun setAttempt(attempt: Int) {
    this.attempt = attempt
  }

  fun handshakeParameters(): Any? = handshakeParameters

  fun handshakeHolder(): AtomicReference<Handshake?> = handshake

  /** The peer's reply to the handshake: none without a peer. */
  open suspend fun awaitHandshake(): Any? = null
}
