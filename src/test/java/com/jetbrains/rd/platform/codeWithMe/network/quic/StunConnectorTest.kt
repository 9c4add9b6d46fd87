/*
 * Checks StunConnector.getStunnedAddress against STUN servers on the loopback address. The client
 * socket and each server run a daemon receive loop. The client routes each datagram to the handler
 * advised for its sender, and each server decodes binding requests and, when set to answer,
 * replies with the sender's address. The shared lifetime closes every socket when terminated after
 * each test, which makes each receive loop's blocked receive fail and end its thread.
 */
package com.jetbrains.rd.platform.codeWithMe.network.quic

import com.jetbrains.rd.platform.codeWithMe.network.IDatagramSocketWrapper
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.ice4j.Transport
import org.ice4j.TransportAddress
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.message.Request
import org.ice4j.stack.StunStack
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class StunConnectorTest {
  /**
   * Terminated in tearDown, closing every socket registered on it.
   */
  private val lifetime = LifetimeDefinition()

  /** A UDP socket on the loopback address; each datagram goes to the handler advised for its sender. */
  private inner class LoopbackSocket : IDatagramSocketWrapper {
    private val socket = DatagramSocket(0, InetAddress.getLoopbackAddress())
    // Keyed by sender address, so a datagram from a sender nobody advised is dropped.
    private val handlers = ConcurrentHashMap<InetSocketAddress, (ByteArray) -> Unit>()
    override val localAddress = socket.localSocketAddress as InetSocketAddress

    init {
      lifetime.onTermination { socket.close() }
      // The loop reuses one buffer, so each datagram is copied to its own length before the
      // handler gets it.
      receiveLoop(socket) { packet -> handlers[packet.socketAddress]?.invoke(packet.data.copyOf(packet.length)) }
    }

    override fun send(data: ByteArray, destinationAddress: InetSocketAddress) =
      socket.send(DatagramPacket(data, data.size, destinationAddress))

    override fun adviseOnSpecificAddressPackets(lifetime: Lifetime, address: InetSocketAddress, handler: (ByteArray) -> Unit) {
      handlers[address] = handler
      // The handler is removed once the advising lifetime ends.
      lifetime.onTermination { handlers.remove(address) }
    }
  }

  /**
   * Daemon threads, so a loop still blocked in receive cannot keep the JVM alive.
   */
  private fun receiveLoop(socket: DatagramSocket, onPacket: (DatagramPacket) -> Unit) = thread(isDaemon = true) {
    // A datagram longer than 1500 bytes is cut to fit the buffer.
    val buffer = ByteArray(1500)
    while (true) {
      // A fresh packet each round restores the full buffer length that the previous receive
      // shrank.
      val packet = DatagramPacket(buffer, buffer.size)
      try {
        socket.receive(packet)
      }
      catch (e: IOException) {
        // A closed socket makes receive throw, which is how each loop ends.
        break
      }
      onPacket(packet)
    }
  }

  /** A STUN server on the loopback address; it answers binding requests with the sender's address if [answers]. */
  private fun stunServer(answers: Boolean): StunTurnUrl {
    val socket = DatagramSocket(0, InetAddress.getLoopbackAddress())
    lifetime.onTermination { socket.close() }
    val stack = StunStack()
    receiveLoop(socket) { packet ->
      val request = Message.decode(packet.data, 0, packet.length) as Request
      if (answers) {
        // The response carries the sender's address as the server saw it, so on loopback it equals
        // the client socket's local address.
        val response = MessageFactory.createBindingResponse(request, TransportAddress(packet.socketAddress as InetSocketAddress, Transport.UDP))
        // The response reuses the request's transaction ID so the connector can match the reply to
        // its request.
        response.transactionID = request.transactionID
        val bytes = response.encode(stack)
        socket.send(DatagramPacket(bytes, bytes.size, packet.socketAddress))
      }
    }
    // The URL points at the server's ephemeral port on the loopback address.
    return StunTurnUrl(InetAddress.getLoopbackAddress().hostAddress, socket.localPort, StunTurnProtocol.UDP)
  }

  @AfterEach
  fun tearDown() = lifetime.terminate()

  @Test
  fun `the first answering server tells the socket's address as it sees it`() {
    val socket = LoopbackSocket()
    // The silent server comes first, so the connector must get past it and use the second server's
    // answer.
    val servers = listOf(stunServer(answers = false), stunServer(answers = true))
    assertEquals(socket.localAddress, runBlocking { StunConnector.getStunnedAddress(lifetime, servers, socket) })
  }

  @Test
  fun `no address when no server answers in time`() {
    val socket = LoopbackSocket()
    // With a 500 ms limit and only a silent server, the result is null rather than an error.
    assertNull(runBlocking { StunConnector.getStunnedAddress(lifetime, listOf(stunServer(answers = false)), socket, Duration.ofMillis(500)) })
  }
}
