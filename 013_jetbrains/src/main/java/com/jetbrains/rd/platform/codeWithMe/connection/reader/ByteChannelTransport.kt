/*
 * Frames a ByteChannel into length-prefixed frames: sendFrame writes a 4-byte payload length
 * followed by the payload, and readFrame reads one such record back and builds a Frame from it.
 * stop() launches the reading loop, which pushes frames into sendChannel and failures into
 * errorChannel, both unbounded, and closes both when the loop ends. start() launches forwarders
 * that move those entries into shared flows, which subscribe and subscribeErrors collect.
 * receiveFrame instead takes frames straight from sendChannel and is meant for the phase after
 * stop() and before start(). Every coroutine runs on the IO dispatcher under the constructor's
 * lifetime, except collectors, which use the lifetime given to them.
 */
package com.jetbrains.rd.platform.codeWithMe.connection.reader

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.connection.reader.frame.FrameCastException
import com.jetbrains.rd.platform.codeWithMe.connection.reader.frame.FrameFactory
import com.jetbrains.rd.platform.codeWithMe.channel.ChannelHandler
import com.jetbrains.rd.platform.codeWithMe.connection.reader.frame.CloseFrame
import com.jetbrains.rd.platform.codeWithMe.connection.reader.frame.Frame
import com.jetbrains.rd.platform.codeWithMe.connection.reader.frame.HandshakeFrame
import com.jetbrains.rd.platform.util.writeAll
import com.jetbrains.rd.platform.util.readAll
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Both the constructor lifetime and the wrapped channel are shared by the reader loop, the
 * forwarders and sendFrame, so all of them stop when that lifetime ends.
 */
class ByteChannelTransport(private val lifetime: Lifetime, channelName: String, internal val channel: ByteChannel) : Transport2, ChannelHandler {
  companion object {
    // string table, decoded once when the class is loaded
    private val encryptedStrings: Array<String?> = decodeStringTable()
    /**
     * Cache filled lazily by decryptString, so each table entry is decoded at most once and later
     * calls return the same interned String.
     */
    private val decryptedStrings = arrayOfNulls<String>(40)

    private val log = Logger.getInstance(ByteChannelTransport::class.java)

    /**
     * Size of each per-thread read and write buffer. A frame larger than this gets a fresh
     * allocation for that one call instead.
     */
    private const val BUFFER_SIZE = 64 * 1024
    /**
     * The header holds only the payload length, not its own 4 bytes, so frameSize in sendFrame is
     * payloadSize + 4.
     */
    private const val HEADER_SIZE = Int.SIZE_BYTES

    private const val NO_OFFSET = 0

    /**
     * Checked in readFrame before allocating, so a corrupt or hostile length cannot force an
     * allocation of up to Int.MAX_VALUE bytes.
     */
    private const val MAX_FRAME_SIZE = 300_000_000 // 300Mb

    /**
     * Reused across calls on the same thread. Callers always rewind or slice before use, so a
     * position left by an earlier call does not shift the data.
     */
    private val readBuffers = ThreadLocal.withInitial { ByteBuffer.allocate(BUFFER_SIZE) }
    private val writeBuffers = ThreadLocal.withInitial { ByteBuffer.allocate(BUFFER_SIZE) }

    /**
     * Registered through invokeOnClose. The cause is null when the channel was closed normally, as
     * the reader loop in stop() does.
     */
    private fun logFrameChannelClosed(transport: ByteChannelTransport, e: Throwable?) {
      if (log.isDebugEnabled) {
        log.debug(transport.name + decryptString(1840114815, 1840106936, 117718918517639L.toInt()) + e)
      }
    }

    private fun logErrorChannelClosed(transport: ByteChannelTransport, e: Throwable?) {
      if (log.isDebugEnabled) {
        log.debug(transport.name + decryptString(-1601302849, -1601302297, 58318667231556L.toInt()) + e)
      }
    }

    private fun decodeStringTable(): Array<String?> {
      val table = arrayOfNulls<String>(40)
      var count = 0
      var data = ""
      var dataLength = data.length
      var segmentLength = 8
      var position = -1
      var key = 19
      var lastPart = false
      while (true) {
        position++
        val chars = data.substring(position, position + segmentLength).toCharArray()
        for (index in chars.indices) {
          chars[index] = (chars[index].code xor (key xor segmentMask(index))).toChar()
        }
        table[count++] = String(chars).intern()
        position += segmentLength
        if (position < dataLength) {
          // each further segment starts with its length
          segmentLength = data[position].code
          continue
        }
        if (lastPart) {
          return table
        }
        data = ""
        dataLength = data.length
        segmentLength = 42
        position = -1
        key = 86
        lastPart = true
      }
    }

    private fun segmentMask(index: Int): Int = when (index % 7) {
      0 -> 12
      1 -> 19
      2 -> 84
      3 -> 40
      4 -> 80
      5 -> 58
      else -> 62
    }

    /**
     * The slot comes from index, seed and a fixed constant, masked to 16 bits. The cached value is
     * returned if present; otherwise two running keys, one for even positions and one for odd
     * ones, are each rotated right by 3 within 8 bits and mixed with the char just decoded.
     */
    private fun decryptString(index: Int, key: Int, seed: Int): String {
      val slot = (index xor seed xor 0xffffbfdd.toInt()) and 0xffff
      decryptedStrings[slot]?.let { return it }
      val chars = encryptedStrings[slot]!!.toCharArray()
      val shift = substitution(chars[0].code and 0xff)
      val mixedKey = key xor seed
      var evenKey = (mixedKey and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixedKey and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decryptedStrings[slot] = result
      return result
    }

    /**
     * Permutation used by decryptString on the low byte of the entry's first char. Inputs outside
     * 0..254 fall to the else branch.
     */
    private fun substitution(value: Int): Int = when (value) {
      0 -> 46
      1 -> 51
      2 -> 91
      3 -> 217
      4 -> 53
      5 -> 249
      6 -> 22
      7 -> 138
      8 -> 118
      9 -> 79
      10 -> 34
      11 -> 157
      12 -> 189
      13 -> 216
      14 -> 155
      15 -> 81
      16 -> 85
      17 -> 5
      18 -> 94
      19 -> 102
      20 -> 139
      21 -> 44
      22 -> 208
      23 -> 126
      24 -> 233
      25 -> 21
      26 -> 10
      27 -> 62
      28 -> 201
      29 -> 207
      30 -> 2
      31 -> 101
      32 -> 175
      33 -> 133
      34 -> 119
      35 -> 70
      36 -> 77
      37 -> 82
      38 -> 247
      39 -> 136
      40 -> 60
      41 -> 41
      42 -> 50
      43 -> 137
      44 -> 148
      45 -> 251
      46 -> 220
      47 -> 150
      48 -> 163
      49 -> 219
      50 -> 149
      51 -> 214
      52 -> 187
      53 -> 29
      54 -> 177
      55 -> 228
      56 -> 164
      57 -> 28
      58 -> 32
      59 -> 170
      60 -> 7
      61 -> 42
      62 -> 111
      63 -> 33
      64 -> 173
      65 -> 188
      66 -> 250
      67 -> 191
      68 -> 17
      69 -> 18
      70 -> 35
      71 -> 80
      72 -> 109
      73 -> 36
      74 -> 40
      75 -> 23
      76 -> 124
      77 -> 248
      78 -> 213
      79 -> 72
      80 -> 100
      81 -> 26
      82 -> 110
      83 -> 161
      84 -> 3
      85 -> 25
      86 -> 59
      87 -> 83
      88 -> 234
      89 -> 68
      90 -> 1
      91 -> 195
      92 -> 223
      93 -> 206
      94 -> 130
      95 -> 30
      96 -> 97
      97 -> 117
      98 -> 160
      99 -> 252
      100 -> 241
      101 -> 76
      102 -> 183
      103 -> 184
      104 -> 236
      105 -> 200
      106 -> 128
      107 -> 129
      108 -> 218
      109 -> 205
      110 -> 95
      111 -> 84
      112 -> 238
      113 -> 12
      114 -> 231
      115 -> 186
      116 -> 123
      117 -> 222
      118 -> 232
      119 -> 131
      120 -> 146
      121 -> 255
      122 -> 88
      123 -> 215
      124 -> 43
      125 -> 199
      126 -> 63
      127 -> 69
      128 -> 92
      129 -> 194
      130 -> 0
      131 -> 159
      132 -> 49
      133 -> 190
      134 -> 151
      135 -> 169
      136 -> 27
      137 -> 54
      138 -> 14
      139 -> 230
      140 -> 16
      141 -> 107
      142 -> 98
      143 -> 65
      144 -> 167
      145 -> 245
      146 -> 125
      147 -> 253
      148 -> 142
      149 -> 120
      150 -> 172
      151 -> 135
      152 -> 74
      153 -> 235
      154 -> 64
      155 -> 193
      156 -> 112
      157 -> 144
      158 -> 86
      159 -> 244
      160 -> 171
      161 -> 90
      162 -> 143
      163 -> 224
      164 -> 78
      165 -> 225
      166 -> 180
      167 -> 67
      168 -> 56
      169 -> 11
      170 -> 202
      171 -> 55
      172 -> 114
      173 -> 242
      174 -> 181
      175 -> 185
      176 -> 154
      177 -> 99
      178 -> 105
      179 -> 45
      180 -> 165
      181 -> 115
      182 -> 176
      183 -> 4
      184 -> 168
      185 -> 121
      186 -> 113
      187 -> 73
      188 -> 237
      189 -> 8
      190 -> 61
      191 -> 19
      192 -> 103
      193 -> 132
      194 -> 140
      195 -> 227
      196 -> 9
      197 -> 229
      198 -> 134
      199 -> 20
      200 -> 87
      201 -> 145
      202 -> 211
      203 -> 15
      204 -> 162
      205 -> 106
      206 -> 108
      207 -> 122
      208 -> 75
      209 -> 13
      210 -> 179
      211 -> 57
      212 -> 196
      213 -> 197
      214 -> 226
      215 -> 209
      216 -> 96
      217 -> 147
      218 -> 178
      219 -> 89
      220 -> 198
      221 -> 127
      222 -> 47
      223 -> 182
      224 -> 221
      225 -> 174
      226 -> 104
      227 -> 153
      228 -> 166
      229 -> 37
      230 -> 210
      231 -> 66
      232 -> 141
      233 -> 158
      234 -> 240
      235 -> 38
      236 -> 156
      237 -> 116
      238 -> 254
      239 -> 31
      240 -> 243
      241 -> 71
      242 -> 246
      243 -> 24
      244 -> 6
      245 -> 203
      246 -> 52
      247 -> 48
      248 -> 204
      249 -> 192
      250 -> 58
      251 -> 239
      252 -> 39
      253 -> 212
      254 -> 152
      else -> 93
    }
  }

  /**
   * Prefix of every log message this instance writes, which is what tells transports apart in a
   * shared log.
   */
  override val name: String = decryptString(-436712840, -436718773, 115595186533798L.toInt()) + channelName

  /**
   * A MutableSharedFlow with no replay or buffer: emit suspends until every current collector has
   * taken the value, and a value emitted while no collector exists is lost.
   */
  private val incomingFlow = NamedFlow<Frame>(decryptString(-436712833, -436722258, 115595186533798L.toInt()), MutableSharedFlow())
  /**
   * Despite its name, this carries frames read from the channel. Being unlimited, the reader's
   * send never waits for the forwarder or for receiveFrame.
   */
  internal val sendChannel = NamedChannel<Frame>(decryptString(-436712834, 436728955, 115595186533798L.toInt()), Channel(Channel.UNLIMITED))

  private val errorFlow = NamedFlow<Throwable>(decryptString(-436712835, -436713514, 115595186533798L.toInt()), MutableSharedFlow())
  /**
   * Filled by the reader loop when readFrame throws, and drained into errorFlow once start() has
   * run.
   */
  internal val errorChannel = NamedChannel<Throwable>(decryptString(-436712836, -436725990, 115595186533798L.toInt()), Channel(Channel.UNLIMITED))

  internal val logger: Logger get() = log

  /**
   * Set once by start(). It also makes launchCollector warn and makes receiveFrame refuse to run.
   */
  private val started = AtomicBoolean(false)
  /**
   * Set once by stop(), so the reader loop is launched at most once. receiveFrame requires it to
   * be set.
   */
  private val stopped = AtomicBoolean(false)

  /**
   * Each close callback is registered once here. A second invokeOnClose on the same channel would
   * throw IllegalStateException.
   */
  init {
    sendChannel.channel.invokeOnClose { logFrameChannelClosed(this, it) }
    errorChannel.channel.invokeOnClose { logErrorChannelClosed(this, it) }
  }

  /**
   * Example: a 10-byte payload gives frameSize 14, so a 14-byte slice of the thread-local write
   * buffer is filled with the int 10 and the 10 payload bytes. A 70000-byte payload exceeds 64 KiB
   * and gets its own 70004-byte buffer.
   */
  override fun sendFrame(frame: Frame) {
    val seed = 78219318838809L.toInt()
    // Rewound so the whole payload is sent regardless of the position toByteBuffer leaves.
    val payloadBuffer = frame.toByteBuffer().also { buf -> buf.rewind() }
    val payloadSize = payloadBuffer.remaining()

    val frameSize = HEADER_SIZE + payloadSize
    if (log.isTraceEnabled) {
      log.trace(name + decryptString(625572301, 625563349, seed) + payloadSize + decryptString(625572302, 625561425, seed))
    }

    val buffer = if (frameSize > writeBuffers.get().capacity()) {
      ByteBuffer.allocate(frameSize)
    }
    else {
      // The slice has its own position, so putInt and put below never move the thread-local
      // buffer's position, which stays at 0 for the next call.
      writeBuffers.get().slice().also { buf -> buf.limit(frameSize) }
    }

    buffer.putInt(payloadSize)
    buffer.put(payloadBuffer)
    // Without the rewind, position would sit at frameSize and writeAll would see nothing
    // remaining.
    buffer.rewind()

    // On a closed channel the frame is dropped with only a trace message; the caller gets no
    // exception.
    if (!channel.isOpen) {
      if (log.isTraceEnabled) {
        log.trace(name + decryptString(625572303, -625564458, seed))
      }
      return
    }

    // A false result from writeAll becomes an IllegalStateException through error().
    val bytesWritten = channel.writeAll(buffer)
    if (!bytesWritten) {
      error(name + decryptString(625572296, 625549436, seed))
    }
  }

  /**
   * The filter runs before the handler, and collection lasts until the given lifetime ends, not
   * the transport's.
   */
  override fun subscribe(lifetime: Lifetime, filter: (Frame) -> Boolean, handler: (Frame) -> Unit) {
    launchCollector(lifetime, incomingFlow, filter, handler)
  }

  override fun subscribeErrors(lifetime: Lifetime, handler: (Throwable) -> Unit) {
    launchCollector(lifetime, errorFlow, ::acceptAll, handler)
  }

  /**
   * compareAndSet makes only the first call launch the forwarders; later calls just warn.
   */
  override fun start() {
    if (!started.compareAndSet(false, true)) {
      log.warn(name + decryptString(652608126, 652622853, 11131902606770L.toInt()))
      return
    }

    forwardChannel(sendChannel, incomingFlow)
    forwardChannel(errorChannel, errorFlow)
  }

  @Throws(FrameCastException::class)
  override suspend fun receiveFrame(): HandshakeFrame {
    val seed = 57492081577094L.toInt()
    check(stopped.get()) { decryptString(350630729, -350619384, seed) }
    check(!started.get()) { decryptString(350630728, 350642114, seed) }

    return when (val frame = sendChannel.channel.receive()) {
      is HandshakeFrame -> {
        if (log.isTraceEnabled) log.trace(name + decryptString(350630735, 350641214, seed) + frame)
        frame
      }
      is CloseFrame -> {
        receiveFrame()
      }
      else -> {
        throw FrameCastException(HandshakeFrame::class.java, frame)
      }
    }
  }

  /**
   * The isOpen check runs before the once-guard, so calling stop() on a closed channel throws
   * IllegalStateException even when the reader was already launched.
   */
  override fun stop() {
    val seed = 138396325770152L.toInt()
    if (log.isDebugEnabled) {
      log.debug(name + decryptString(405425251, 405433263, seed))
    }

    check(channel.isOpen) { name + decryptString(405425250, 405431821, seed) + channel }

    if (!stopped.compareAndSet(false, true)) {
      log.info(name + decryptString(405425261, -405422163, seed))
      return
    }

    lifetime.launch(Dispatchers.IO) {
      try {
        while (true) {
          // A null from readFrame means a closed channel or a short header and ends the loop
          // normally. Any exception is instead enqueued as an error.
          val frame = readFrame() ?: break
          enqueueFrame(frame)
        }
      }
      catch (t: Throwable) {
        enqueueError(t)
      }

      // Both channels are closed on either exit path, which fires the close logging and ends a
      // receiveFrame waiting on sendChannel.
      sendChannel.channel.close()
      errorChannel.channel.close()
    }
  }

  /**
   * Returns null when the channel is closed or the header cannot be fully read. It throws
   * IllegalStateException for a negative length, a length above MAX_FRAME_SIZE, or a short body.
   * Example: a length of 100 reuses the thread-local buffer, overwriting the header bytes; a
   * length of 1000000 gets a new buffer; a length of 300000001 is rejected before any allocation.
   */
  internal fun readFrame(): Frame? {
    val seed = 129084195466892L.toInt()
    val sizeBuffer = readBuffers.get().also { buf -> buf.rewind() }.slice().also { buf -> buf.limit(HEADER_SIZE) }
    if (!channel.isOpen) {
      log.warn(name + decryptString(1046630728, -1046641294, seed))
      return null
    }

    val headerRead = channel.readAll(sizeBuffer)
    if (!headerRead) {
      log.warn(name + decryptString(1046630731, -1046642171, seed))
      return null
    }

    // The header slice shares content with the thread-local buffer, so reading from position 0
    // here yields the 4 bytes just read, in ByteBuffer's default big-endian order.
    val size = readBuffers.get().also { buf -> buf.rewind() }.getInt()

    if (size < 0) {
      error(name + decryptString(1046630730, -1046630823, seed) + size)
    }

    if (size > MAX_FRAME_SIZE) {
      error(name + decryptString(1046630733, 1046641658, seed) + size + decryptString(1046630732, -1046634457, seed))
    }

    val payloadBuffer = if (size > readBuffers.get().capacity()) {
      ByteBuffer.allocate(size)
    }
    else {
      readBuffers.get().also { buf -> buf.rewind() }
    }

    val payload = payloadBuffer.slice().also { buf -> buf.limit(size) }

    val bodyRead = channel.readAll(payload)
    if (!bodyRead) {
      error(name + decryptString(1046630734, -1046634171, seed) + size)
    }

    // Rewinding before slicing makes the slice handed to FrameFactory start at the first payload
    // byte, with its limit at the payload length.
    payloadBuffer.rewind()

    val frame = payloadBuffer.slice().also { buf -> buf.limit(size) }.let(FrameFactory::create)
    if (log.isTraceEnabled) {
      log.trace(name + decryptString(1046630769, -1046637011, seed) + frame)
    }

    return frame
  }

  /**
   * With an unlimited channel this send does not wait; it throws only if the channel is already
   * closed.
   */
  internal suspend fun enqueueFrame(frame: Frame) {
    sendToChannel(sendChannel, frame)
  }

  internal suspend fun enqueueError(t: Throwable) {
    sendToChannel(errorChannel, t)
  }

  private suspend fun <T> sendToChannel(channel: NamedChannel<T>, entry: T) {
    val seed = 32159877734179L.toInt()
    if (log.isTraceEnabled) {
      log.trace(name + decryptString(837361887, -837382618, seed) + channel.name + decryptString(837361884, 837370029, seed) + entry)
    }

    channel.channel.send(entry)
  }

  /**
   * A subscriber added after start() misses every value already emitted, because the shared flows
   * keep no replay; that is the reason for the warning below.
   */
  private fun <T> launchCollector(lifetime: Lifetime, flow: NamedFlow<T>, filter: (T) -> Boolean, handler: (T) -> Unit) {
    val seed = 80957018134819L.toInt()
    if (log.isDebugEnabled) {
      log.debug(decryptString(-1179556131, -1179571405, seed) + flow.name)
    }

    if (started.get()) {
      log.warn(name + decryptString(-1179556134, -1179555538, seed))
    }

    lifetime.launch(Dispatchers.IO) {
      flow.flow.filter { filter(it) }.collect { handler(it) }
    }
  }

  /**
   * Each received entry is emitted in order. Because emit waits for all collectors, a slow handler
   * holds back later entries, while the channel itself keeps buffering without limit.
   */
  private fun <T> forwardChannel(channel: NamedChannel<T>, flow: NamedFlow<T>) {
    lifetime.launch(Dispatchers.IO) {
      while (true) {
        flow.flow.emit(channel.channel.receive())
      }
    }
  }

}

/**
 * Passed as the filter by subscribeErrors, so every error reaches the handler.
 */
private fun <T> acceptAll(entry: T) = true
