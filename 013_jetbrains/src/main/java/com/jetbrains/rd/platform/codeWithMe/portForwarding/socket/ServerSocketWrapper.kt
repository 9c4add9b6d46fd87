/*
 * Listens on a local TCP port for a forwarded port and relays each accepted client connection
 * through an RdConnection model object. start creates and binds the server socket, records the
 * resulting listening address in rdPort.rdPortState, then runs an accept loop on a daemon thread;
 * changeListeningSocket swaps in a socket on a new port. Each accepted socket gets a nested
 * lifetime, a single-thread scheduler and a reader thread. Bytes read from the client are fired to
 * toDestinationSocket, bytes arriving on toServerSocket are written back, and shutdown signals
 * from either side half-close the socket. Terminating the owning lifetime closes the server
 * socket, which ends the accept loop.
 */
package com.jetbrains.rd.platform.codeWithMe.portForwarding.socket

import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.util.registry.Registry
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.DebugTrafficInfo
import com.jetbrains.codeWithMe.model.PortStrategy
import com.jetbrains.codeWithMe.model.RdConnection
import com.jetbrains.codeWithMe.model.RdForwardedPort
import com.jetbrains.codeWithMe.model.RdPortState
import com.jetbrains.codeWithMe.model.RdSocketAddress
import com.jetbrains.codeWithMe.model.SocketState
import com.jetbrains.rd.platform.codeWithMe.portForwarding.utils.readable
import com.jetbrains.rd.platform.codeWithMe.portForwarding.utils.setScheduler
import com.jetbrains.rd.platform.codeWithMe.portForwarding.utils.toRdSocketAddress
import com.jetbrains.rd.platform.codeWithMe.portForwarding.utils.toSocketAddress
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.valueOrThrow
import com.jetbrains.rd.util.threading.SingleThreadScheduler
import java.io.IOException
import java.net.Inet4Address
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.UUID
import kotlin.concurrent.thread

class ServerSocketWrapper(private val lifetime: Lifetime,
                          val rdPort: RdForwardedPort,
                          uniqueId: String) {
  companion object {
    // per-position XOR masks used when unpacking the string pool
    private val POOL_MASKS = intArrayOf(30, 55, 90, 35, 16, 8, 12)

    // maps the first character of a pooled string to the offset subtracted from its keys
    private val SEED_TABLE = intArrayOf(
      34, 46, 192, 189, 255, 52, 155, 28, 242, 231,
      249, 254, 89, 185, 146, 225, 194, 21, 126, 180,
      215, 68, 232, 156, 135, 100, 128, 35, 42, 88,
      71, 66, 29, 73, 74, 19, 191, 142, 27, 76,
      14, 172, 208, 80, 200, 41, 136, 165, 51, 122,
      204, 43, 37, 188, 87, 247, 245, 5, 116, 10,
      226, 178, 252, 53, 109, 197, 114, 246, 78, 33,
      119, 127, 187, 30, 58, 144, 132, 32, 112, 182,
      164, 129, 24, 90, 98, 79, 190, 193, 60, 138,
      212, 75, 177, 240, 61, 57, 105, 159, 145, 173,
      199, 2, 171, 207, 96, 47, 179, 15, 124, 223,
      236, 117, 150, 206, 248, 237, 211, 168, 50, 82,
      201, 16, 9, 203, 238, 110, 83, 120, 210, 174,
      233, 220, 251, 235, 213, 195, 69, 77, 167, 154,
      70, 49, 228, 13, 67, 115, 241, 102, 86, 25,
      239, 205, 1, 169, 85, 176, 65, 18, 101, 149,
      84, 217, 244, 125, 11, 26, 121, 224, 134, 250,
      123, 111, 161, 38, 31, 107, 95, 8, 12, 0,
      162, 113, 97, 253, 36, 118, 170, 139, 39, 141,
      181, 63, 45, 93, 4, 148, 183, 147, 219, 143,
      62, 202, 3, 160, 151, 81, 92, 234, 227, 243,
      163, 209, 55, 17, 23, 175, 196, 184, 91, 64,
      99, 56, 94, 140, 222, 186, 72, 214, 20, 221,
      230, 166, 103, 130, 216, 44, 152, 158, 22, 7,
      157, 54, 218, 108, 104, 198, 48, 6, 131, 40,
      229, 106, 59, 133, 137, 153
    )

    /**
     * The pool has 67 slots; the first unpackStrings call returns the next free slot, so the
     * second call appends after it instead of overwriting.
     */
    private val encryptedStrings: Array<String?> = arrayOfNulls<String>(67).also { pool ->
      val count = unpackStrings("", 8, 1, pool, 0)
      unpackStrings("", 23, 83, pool, count)
    }

    /**
     * Parallel to encryptedStrings and of the same length; a slot stays null until decryptString
     * first decodes it, after which the interned result is returned.
     */
    private val decryptedStrings = arrayOfNulls<String>(67)

    val logger: Logger = Logger.getInstance(ServerSocketWrapper::class.java)

    // Each chunk is a sequence of segments; the first length is given, every further segment is prefixed by its length
    private fun unpackStrings(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      // Writes each decoded segment into target starting at start and returns the index after the
      // last one written, so calls can be chained.
      var count = start
      var length = firstLength
      var position = 0
      while (true) {
        val chars = data.substring(position, position + length).toCharArray()
        for (j in chars.indices) {
          // Each char is xored with key xor POOL_MASKS[j % 7]; j restarts at 0 for each segment,
          // so the mask cycle restarts per segment. With key 1, the char at j = 8 uses
          // POOL_MASKS[1] = 55, so it is xored with 54.
          chars[j] = (chars[j].code xor (key xor POOL_MASKS[j % 7])).toChar()
        }
        target[count++] = String(chars).intern()
        position += length
        // Stops once position reaches or passes the end of data; otherwise the char at position is
        // read as the next segment's length and skipped.
        if (position >= data.length) return count
        length = data[position].code
        position++
      }
    }

    private fun decryptString(slot: Int, mixKey: Int, seed: Int): String {
      // The slot is recovered by xoring the two call-site values with 0x5120 and keeping the low
      // 16 bits; the result must fall inside the 67-entry pool or the array access throws.
      val index = (slot xor seed xor 0x5120) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The first encoded char, reduced to its low byte, selects an offset from SEED_TABLE that
        // is subtracted from both starting keys.
        val offset = SEED_TABLE[chars[0].code and 0xff]
        val mixed = mixKey xor seed
        // Even positions start from the low byte of mixKey xor seed and odd positions from the
        // next byte, each minus the offset and wrapped into 0..255. For example, a low byte of 10
        // with offset 34 gives -24, which becomes 232.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // After decoding, the key is rotated right by three bits within a byte and xored with
            // the decoded char, so each char's key depends on every earlier char of the same
            // parity. Example: key 1 rotates to 32, and xor with 'A' (65) gives 97.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Interned and cached, so later calls for the same slot skip decoding and return the same
        // instance.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }

  /**
   * Suffix for the two metric names; take(7) keeps the whole id when it is shorter than seven
   * characters.
   */
  private val name = uniqueId.take(7)

  private val meter = TelemetryManager.getMeter(RDCT)

  /**
   * Incremented in the reader thread by the number of bytes read from the accepted client socket
   * and fired toward the destination.
   */
  private val sentBytesCounter = meter.counterBuilder(decryptString(327937140 + 10304, 327937140 + 32184, 70029769721239L.toInt()) + name)
    .setUnit(decryptString(327937140 + 10303, -327937140 - 31067, 70029769721239L.toInt())).build()
  /**
   * Incremented by the size of each message from the destination that is written to the client
   * socket.
   */
  private val receivedBytesCounter = meter.counterBuilder(decryptString(327937140 + 10302, -327937140 - 34981, 70029769721239L.toInt()) + name)
    .setUnit(decryptString(327937140 + 10301, -327937140 - 18553, 70029769721239L.toInt())).build()

  /**
   * Re-read from the Registry on every access. A value of zero or below leaves accept() without a
   * timeout, so the accept loop then blocks until a connection arrives or the socket is closed.
   */
  private val acceptTimeout: Int
    get() = Registry.intValue(decryptString(1881378780 + 20155, 1881378780 + 22789, 91016533348272L.toInt()))
  /**
   * Also re-read on each access. A positive value becomes each client socket's read timeout, and a
   * timeout ends that connection's reader loop rather than retrying.
   */
  private val clientConnectionTimeout: Int
    get() = Registry.intValue(decryptString(1583063460 + 53630, -1583063460 - 52427, 8969474810378L.toInt()))

  private var _serverSocket: ServerSocket? = null
  /**
   * Throws IllegalStateException through error() until start has assigned a socket.
   */
  private fun getServerSocket(): ServerSocket =
    _serverSocket ?: error(decryptString(956286720 + 10960, -956286720 + 2512, 9338215178489L.toInt()))

  private var _trafficThread: Thread? = null
  /**
   * Same guard for the accept thread, which is assigned together with _serverSocket in start and
   * changeListeningSocket.
   */
  private fun getTrafficThread(): Thread =
    _trafficThread ?: error(decryptString(1171896870 - 57461, -1171896870 + 58805, 49822792452251L.toInt()))

  init {
    // Closing the server socket here makes a blocked accept() throw SocketException, which ends
    // the accept loop. If the lifetime ends before start, getServerSocket throws and the catch
    // below only logs it.
    lifetime.onTermination {
      val terminationKey = 21031080175405L.toInt()
      logger.debug { decryptString(-1374662160 + 9255, -1374662160 - 12277, terminationKey) }
      try {
        if (!getServerSocket().isClosed) {
          getServerSocket().close()
        }
      }
      catch (t: Throwable) {
        logger.warn(t)
      }
    }
  }

  /**
   * Must run before changeListeningSocket, which calls getServerSocket. createListeningSocket sets
   * rdPortState itself, so the valueOrThrow read in the log below finds a value.
   */
  fun start() {
    val key = 52655228386428L.toInt()
    _serverSocket = createListeningSocket()
    _trafficThread = createListeningThread(getServerSocket())
    logger.info(decryptString(-1070710830 + 28037, 1070710830 - 30739, key) + rdPort.rdPortState.valueOrThrow.readable() +
                decryptString(-1070710830 + 28030, 1070710830 - 46612, key) + rdPort.portNumber)
    // The thread is created unstarted and is started only after both fields are assigned and the
    // state is logged.
    getTrafficThread().start()
  }

  fun changeListeningSocket(newPort: Int) {
    // The new socket is bound before the old one is closed, so a bind failure throws here and
    // leaves the current socket and thread in place.
    val newSocket = createNewSocket(newPort)
    val newThread = createListeningThread(newSocket)
    // Closing the old socket makes its accept thread leave its loop through the SocketException
    // branch.
    getServerSocket().close()
    _serverSocket = newSocket
    _trafficThread = newThread

    // Runs later on the application thread under ModalityState.any(). It reads getServerSocket
    // when it runs, so it reports whichever socket is current at that moment.
    application.invokeLater({
                              rdPort.rdPortState.set(RdPortState(
                                SocketState.LISTENING,
                                (getServerSocket().localSocketAddress as InetSocketAddress).toRdSocketAddress(),
                                null
                              ))
                            }, ModalityState.any())

    // The thread's name was built at creation from the port state as it stood before the update
    // above was posted.
    getTrafficThread().start()
  }

  @Throws(IllegalStateException::class, IOException::class)
  private fun createNewSocket(port: Int): ServerSocket {
    val key = 108255720112164L.toInt()
    val serverSocket = ServerSocket()
    // reuseAddress takes effect only if it is set before bind, which is why it comes ahead of the
    // bind call.
    serverSocket.reuseAddress = true
    if (acceptTimeout > 0) {
      serverSocket.soTimeout = acceptTimeout
    }

    // reuse the address of the current port state, otherwise fall back to the default host
    val address = rdPort.rdPortState.valueOrNull?.socketAddress?.toSocketAddress()?.address
                  ?: Inet4Address.getByName(decryptString(1069400130 + 37063, -1069400130 - 39822, key))

    // Binds the host of the current port state, or the fallback host, to the new port and requests
    // a backlog of 1000 pending connections.
    val socketAddress = InetSocketAddress(address, port)
    serverSocket.bind(socketAddress, 1000)

    return serverSocket
  }

  private fun createListeningSocket(): ServerSocket {
    val key = 57880645762261L.toInt()
    val portStrategy = rdPort.portStrategy
    // Without a desired address, the fallback host is paired with rdPort.portNumber.
    val requestedAddress = rdPort.desiredSocketAddress
                           ?: RdSocketAddress(decryptString(1666423980 + 37199, -1666423980 - 49546, key), rdPort.portNumber)
    val serverSocket = ServerSocket()
    serverSocket.reuseAddress = true
    if (acceptTimeout > 0) {
      serverSocket.soTimeout = acceptTimeout
    }
    try {
      serverSocket.bind(requestedAddress.toSocketAddress(), 1000)
      // On success the requested address is recorded unchanged as the listening state.
      rdPort.rdPortState.set(RdPortState(SocketState.LISTENING, requestedAddress, null))
      return serverSocket
    }
    catch (e: IOException) {
      return when (portStrategy) {
        // Retries on the same host with port 0 so the system picks a free port, then records the
        // port actually bound, read back from localSocketAddress. For example, a busy 8080 may end
        // up as an ephemeral port such as 53124.
        PortStrategy.REASSIGN_WHEN_BUSY -> {
          val address = requestedAddress.toSocketAddress().address
          serverSocket.bind(InetSocketAddress(address, 0), 1000)
          rdPort.rdPortState.set(RdPortState(SocketState.LISTENING,
                                             RdSocketAddress(address.hostAddress,
                                                             (serverSocket.localSocketAddress as InetSocketAddress).port),
                                             null))
          serverSocket
        }
        // The bind error propagates to start, which then never creates the accept thread.
        PortStrategy.ERROR_WHEN_BUSY -> throw e
      }
    }
  }

  /**
   * Called on the accept thread for each accepted socket. It wires up the connection and returns
   * at once, and reading is deferred until the peer signals ready.
   */
  private fun monitorOneConnection(clientSocket: Socket) {
    val key = 58040263892527L.toInt()
    // Captured once, so logs and thread names keep the port number that was current at accept
    // time.
    val curPortNumber = rdPort.portNumber
    val connectionId = UUID.randomUUID().toString()

    logger.debug {
      decryptString(-1924107600 - 58259, -1924107600 - 51669, key) + clientSocket.port +
      decryptString(-1924107600 - 58260, -1924107600 - 60613, key) + rdPort.rdPortState.valueOrThrow.readable() +
      decryptString(-1924107600 - 58260, -1924107600 - 60613, key) + curPortNumber +
      decryptString(-1924107600 - 58261, 1924107600 + 51667, key) + connectionId
    }

    if (clientConnectionTimeout > 0) {
      clientSocket.soTimeout = clientConnectionTimeout
    }

    // Nested under the wrapper's lifetime, so ending the wrapper also ends every connection.
    // Terminating it drops all subscriptions below and runs the cleanup handler.
    val connectionDef = lifetime.createNested()
    val connectionLt = connectionDef.lifetime

    // the connection's model events are processed on a dedicated single thread
    val scheduler = SingleThreadScheduler(connectionLt, decryptString(-1924107600 - 58262, 1924107600 + 52165, key) + curPortNumber)

    // Keyed by a fresh random id plus the client's source port.
    val rdConnection = RdConnection(connectionId, clientSocket.port).apply { setScheduler(scheduler) }

    // Bytes from the destination side are written to the client in message order; a write failure
    // ends the whole connection.
    rdConnection.toServerSocket.advise(connectionLt) { message ->
      val writeKey = 106735235980784L.toInt()
      if (logger.isTraceEnabled)
        logger.trace(decryptString(1003734060 - 46943, -1003734060 + 44259, writeKey) + message.counter +
                     decryptString(1003734060 - 46942, -1003734060 + 43822, writeKey) + message.bytes.size +
                     decryptString(1003734060 - 46948, 1003734060 - 26657, writeKey) + connectionId)
      try {
        // Counted before the write, so the bytes of a failed write are still included.
        receivedBytesCounter.add(message.bytes.size.toLong())
        clientSocket.getOutputStream().write(message.bytes)
      }
      catch (e: IOException) {
        logger.warn(decryptString(1003734060 - 46941, -1003734060 + 44553, writeKey) + connectionId)
        connectionDef.terminate()
      }
    }

    // The destination stopped sending, so the client's output is half-closed. Once the client's
    // input is also shut or the socket is closed, both directions are finished and the connection
    // ends.
    rdConnection.destinationSocketInputShutdown.advise(connectionLt) {
      val inputShutdownKey = 135860648155697L.toInt()
      logger.debug {
        decryptString(-2052294060 - 12068, 2052294060 + 31299, inputShutdownKey) + curPortNumber +
        decryptString(-2052294060 - 12107, -2052294060 - 24202, inputShutdownKey) + connectionId
      }
      try {
        clientSocket.shutdownOutput()
        if (clientSocket.isInputShutdown || clientSocket.isClosed) {
          logger.debug {
            decryptString(-2052294060 - 12065, 2052294060 + 13740, inputShutdownKey) + curPortNumber +
            decryptString(-2052294060 - 12107, -2052294060 - 24202, inputShutdownKey) + connectionId
          }
          connectionDef.terminate()
        }
      }
      catch (e: Throwable) {
        logger.warn(decryptString(-2052294060 - 12066, 2052294060 + 22906, inputShutdownKey) + curPortNumber +
                    decryptString(-2052294060 - 12107, -2052294060 - 24202, inputShutdownKey) + connectionId, e)
      }
    }
    // Mirror case: the destination stopped reading, so the client's input is shut down. The
    // connection ends if output is already shut as well.
    rdConnection.destinationSocketOutputShutdown.advise(connectionLt) {
      val outputShutdownKey = 8119595290797L.toInt()
      logger.debug {
        decryptString(2107081320 - 191, 2107081320 + 1416, outputShutdownKey) + curPortNumber +
        decryptString(2107081320 - 211, 2107081320 + 20206, outputShutdownKey) + connectionId
      }
      try {
        clientSocket.shutdownInput()
        if (clientSocket.isOutputShutdown || clientSocket.isClosed) {
          logger.debug {
            decryptString(2107081320 - 192, -2107081320 - 3282, outputShutdownKey) + curPortNumber +
            decryptString(2107081320 - 211, 2107081320 + 20206, outputShutdownKey) + connectionId
          }
          connectionDef.terminate()
        }
      }
      catch (e: Throwable) {
        logger.warn(decryptString(2107081320 - 189, -2107081320 - 8180, outputShutdownKey) + curPortNumber +
                    decryptString(2107081320 - 211, 2107081320 + 20206, outputShutdownKey) + connectionId, e)
      }
    }

    // Runs however the connection ends: it closes the socket if still open, then removes the
    // connection from rdPort.connections on the application thread. Closing also unblocks the
    // reader thread's read().
    connectionLt.onTermination {
      val terminationKey = 31130258985845L.toInt()
      logger.debug {
        decryptString(336063480 - 59782, 336063480 - 58827, terminationKey) + clientSocket.port +
        decryptString(336063480 - 59826, 336063480 - 58183, terminationKey) + rdPort.rdPortState.valueOrThrow.readable() +
        decryptString(336063480 - 59826, 336063480 - 58183, terminationKey) + curPortNumber +
        decryptString(336063480 - 59819, 336063480 - 39274, terminationKey) + connectionId
      }
      try {
        logger.debug { decryptString(336063480 - 59771, 336063480 - 38467, terminationKey) + connectionId }
        if (!clientSocket.isClosed) {
          if (logger.isTraceEnabled) logger.trace(decryptString(336063480 - 59772, -336063480 + 58840, terminationKey) + connectionId)
          clientSocket.close()
        }
      }
      catch (t: Throwable) {
        logger.error(t)
      }
      application.invokeLater { rdPort.connections.remove(rdConnection) }
    }

    val connId = decryptString(-1924107600 - 58263, 1924107600 + 30197, key) + connectionId
    // Daemon reader thread named after the connection. It is created unstarted so that nothing is
    // read before ready fires.
    val myThread = thread(start = false, isDaemon = true, name = connId) {
      val readKey = 86111973938874L.toInt()
      var counter = 0
      logger.debug {
        decryptString(-2120319390 - 14002, 2120319390 + 31570, readKey) + connId +
        decryptString(-2120319390 - 14001, 2120319390 + 301, readKey)
      }
      // The 4096-byte buffer is reused; each fire copies out the first len bytes with take, so
      // later reads cannot change a message already fired.
      val bytes = ByteArray(4096)
      // The connection lifetime is checked before each read. Once the connection is terminated the
      // socket is closed, and a pending read throws and leaves through the IOException branch.
      while (connectionLt.isAlive) {
        try {
          if (logger.isTraceEnabled) logger.trace(decryptString(-2120319390 - 13996, 2120319390 + 9789, readKey) + connectionId)
          val len = clientSocket.getInputStream().read(bytes)
          // -1 means the client closed its sending side. Under the InputStream contract, a read
          // into a non-empty array returns at least one byte or -1, so 0 is logged as an error and
          // ends the loop.
          when (len) {
            -1 -> {
              logger.debug { decryptString(-2120319390 - 13995, -2120319390 - 13279, readKey) + connectionId }
              break
            }
            0 -> {
              logger.error(decryptString(-2120319390 - 13998, 2120319390 + 30333, readKey) + connectionId)
              break
            }
            else -> sentBytesCounter.add(len.toLong())
          }

          if (logger.isTraceEnabled)
            logger.trace(decryptString(-2120319390 - 13997, -2120319390 - 11345, readKey) + counter +
                         decryptString(-2120319390 - 14008, -2120319390 - 1790, readKey) + len +
                         decryptString(-2120319390 - 14048, -2120319390 - 26401, readKey) + connectionId)
          rdConnection.toDestinationSocket.fire(DebugTrafficInfo(counter, bytes.take(len).toByteArray()))
          // counter numbers this connection's chunks from 0, matching the counter traced on the
          // write side.
          counter++
        }
        catch (e: SocketTimeoutException) {
          // A read timeout ends this connection's reading instead of retrying, unlike the accept
          // loop, which continues after its timeout.
          logger.debug {
            decryptString(-2120319390 - 14007, -2120319390 - 8770, readKey) + clientSocket.soTimeout +
            decryptString(-2120319390 - 14010, 2120319390 + 356, readKey) + connectionId
          }
          break
        }
        catch (e: IOException) {
          logger.warn(decryptString(-2120319390 - 14004, 2120319390 + 14703, readKey) + e.javaClass +
                      decryptString(-2120319390 - 14003, -2120319390 - 31047, readKey) +
                      (e.message ?: decryptString(-2120319390 - 14009, -2120319390 - 27226, readKey)) +
                      decryptString(-2120319390 - 14006, -2120319390 - 24568, readKey) + connectionId)
          break
        }
        catch (t: Throwable) {
          logger.error(decryptString(-2120319390 - 14005, -2120319390 - 22372, readKey) + connectionId, t)
          break
        }
      }

      logger.debug { decryptString(-2120319390 - 14016, -2120319390 - 12502, readKey) + connectionId }
      // Runs after the loop ends for any reason. The peer is told the client sent its last byte;
      // output shutdown is signalled too, but only when the socket is already closed.
      rdConnection.acceptedConnectionSocketInputShutdown.fire(Unit)
      if (clientSocket.isClosed) {
        logger.debug { decryptString(-2120319390 - 14015, 2120319390 + 14459, readKey) + connectionId }
        rdConnection.acceptedConnectionSocketOutputShutdown.fire(Unit)
      }

      logger.debug(decryptString(-2120319390 - 14018, 2120319390 + 31183, readKey) + connId +
                   decryptString(-2120319390 - 14017, 2120319390 + 11226, readKey))
    }

    // Reading starts only once the peer reports that its side is ready.
    rdConnection.ready.advise(connectionLt) {
      val readyKey = 67786161321071L.toInt()
      logger.debug { decryptString(-1307554320 + 22403, -1307554320 + 40210, readyKey) + connectionId }
      myThread.start()
    }

    logger.debug {
      decryptString(-1924107600 - 58264, 1924107600 + 38536, key) + clientSocket.port +
      decryptString(-1924107600 - 58260, -1924107600 - 60613, key) + rdPort.rdPortState.valueOrThrow.readable() +
      decryptString(-1924107600 - 58260, -1924107600 - 60613, key) + curPortNumber +
      decryptString(-1924107600 - 58265, -1924107600 - 37596, key) + connectionId
    }

    // After all handlers are attached, the connection is published to rdPort.connections
    // asynchronously on the application thread.
    application.invokeLater({ rdPort.connections.add(rdConnection) }, ModalityState.any())
  }

  /**
   * Returns an unstarted daemon thread that uses the socket passed in rather than the field, so a
   * replaced socket's thread keeps working on its own socket until that socket is closed.
   */
  private fun createListeningThread(serverSocket: ServerSocket): Thread {
    val key = 36157546620016L.toInt()
    val curPortNumber = rdPort.portNumber
    val thread = thread(start = false, isDaemon = true,
                        name = decryptString(-1783076280 + 19201, -1783076280 + 11417, key) +
                               rdPort.rdPortState.valueOrThrow.readable() +
                               decryptString(-1783076280 + 19195, -1783076280 + 21868, key) + curPortNumber) {
      val threadKey = 85411046327516L.toInt()
      logger.info(decryptString(1326690540 + 9429, -1326690540 + 11928, threadKey) + rdPort.rdPortState.valueOrThrow.readable() +
                  decryptString(1326690540 + 9475, 1326690540 + 11820, threadKey) + curPortNumber)
      // Checks the wrapper lifetime between accepts. With a positive acceptTimeout, accept wakes
      // periodically, so the check runs even when no clients connect.
      while (this@ServerSocketWrapper.lifetime.isAlive) {
        try {
          val clientSocket = serverSocket.accept()
          // An accept that completes after the lifetime has ended is closed at once instead of
          // being wired up.
          if (!this@ServerSocketWrapper.lifetime.isAlive) {
            if (logger.isTraceEnabled) logger.trace(decryptString(1326690540 + 9431, 1326690540 - 7715, threadKey))
            clientSocket.close()
            break
          }
          if (logger.isTraceEnabled)
            logger.trace(decryptString(1326690540 + 9430, -1326690540 + 10707, threadKey) + clientSocket.port +
                         decryptString(1326690540 + 9475, 1326690540 + 11820, threadKey) + rdPort.rdPortState.valueOrThrow.readable() +
                         decryptString(1326690540 + 9475, 1326690540 + 11820, threadKey) + curPortNumber)
          // Runs synchronously but only sets up handlers, so the loop soon returns to accept.
          monitorOneConnection(clientSocket)
        }
        catch (e: SocketTimeoutException) {
          // continue
        }
        catch (e: SocketException) {
          // thrown when the server socket gets closed
          logger.warn(decryptString(1326690540 + 9424, -1326690540 + 4441, threadKey), e)
          // Any SocketException, including the one caused by closing the socket, ends the loop.
          break
        }
        catch (t: Throwable) {
          logger.error(t)
          break
        }
      }

      // Reached on every exit from the loop, including the error branches, so the listening port
      // is released.
      try {
        if (!serverSocket.isClosed) {
          serverSocket.close()
        }
      }
      catch (t: Throwable) {
        logger.warn(t)
      }

      logger.info(decryptString(1326690540 + 9425, 1326690540 + 2835, threadKey) + rdPort.rdPortState.valueOrThrow.readable() +
                  decryptString(1326690540 + 9475, 1326690540 + 11820, threadKey) + curPortNumber)
    }
    return thread
  }
}
