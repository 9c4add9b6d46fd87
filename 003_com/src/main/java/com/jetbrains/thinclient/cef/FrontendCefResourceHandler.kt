/*
 * Bridges one browser resource request to a remote model: the request is forwarded as an
 * RdCefResourceRequest, the returned RdCefResponse supplies status and headers, and the body is
 * pulled in chunks through a fixed-size buffer. CEF drives the order: processRequest must deliver
 * a successful response before getResponseHeaders or readResponse run, since both read the
 * lateinit responseModel. Every remote task is bound to one lifetime, which cancel terminates. Log
 * text is built by a lazy lambda, and its fragments come from a cached string table in the
 * companion object.
 */
package com.jetbrains.thinclient.cef

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.ide.model.RdCefBrowser
import com.jetbrains.rd.ide.model.RdCefFrame
import com.jetbrains.rd.ide.model.RdCefResourceRequest
import com.jetbrains.rd.ide.model.RdCefResponse
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.string.printToString
import org.cef.callback.CefCallback
import org.cef.handler.CefLoadHandler
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse
import java.nio.ByteBuffer

private val LOG: Logger = Logger.getInstance(FrontendCefResourceHandler::class.java)

/**
 * One instance serves exactly one request; the buffer, eof flag and lifetime are per-request state
 * shared by the read loop and the remote callbacks.
 */
class FrontendCefResourceHandler(
  private val browserId: Int,
  private val model: RdCefBrowser,
  private val frame: RdCefFrame?,
  private val requestId: Long,
  private val callbackScheduler: IScheduler
) : CefResourceHandler {
  // Every remote task started here is advised under this lifetime, so terminating it in cancel
  // detaches the pending result handlers.
  private val lifetime = LifetimeDefinition()
  private lateinit var responseModel: RdCefResponse

  // The registry value is read as kilobytes, with 16 as the default and bounds of 1 and 1024, so
  // the default buffer is 16 * 1024 = 16384 bytes; this size is also the chunk size requested from
  // the remote side.
  private val packetSize = Registry.intValue(decodeString(-188871870 - 19219, 188871870 + 13294, 19773840539977L.toInt()), 16, 1, 1 * 1024) * 1024
  // Flipping a fresh buffer sets limit to 0, so remaining() is 0 and the first readResponse goes
  // straight to fetching a chunk.
  private val buffer = ByteBuffer.allocate(packetSize).flip()
  // Set once the last chunk is known to be in the buffer; readResponse then reports end of data
  // after draining it.
  private var eof = false

  // Returns true at once and finishes asynchronously: the callback is resolved only when the
  // remote task reports back on callbackScheduler.
  override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {
    log { decodeString(-940689390 - 31952, 940689390 + 41471, 27126072719926L.toInt()) + request }
    val rdRequest = RdCefResourceRequest(toModel(request), frame)

    model.resourceRequest.startAndAdviseOn(lifetime, callbackScheduler, rdRequest) { result ->
      when (result) {
        is RdTaskResult.Success -> {
          // Stored before the callback is resumed, because getResponseHeaders and readResponse
          // read it as soon as CEF continues.
          responseModel = result.value
          log { decodeString(-573169110 + 58926, -573038040 - 51499, 137253696768301L.toInt()) + responseModel.printToString() }
          // A negative status from the remote side aborts the request instead of handing headers
          // to CEF.
          if (responseModel.status < 0) {
            callback.cancel()
          }
          else {
            callback.Continue()
          }
        }

        is RdTaskResult.Cancelled -> {
          log { decodeString(408938400 + 46068, -408938400 - 44629, 132620409150178L.toInt()) }
          callback.cancel()
        }

        is RdTaskResult.Fault -> {
          log { decodeString(-1192474860 - 28912, 1192474860 + 47516, 53780387977043L.toInt()) }
          callback.cancel()
        }
      }
    }
    return true
  }

  // Copies the remote response into CEF's structures; it relies on processRequest having stored
  // responseModel, otherwise the lateinit access throws.
  override fun getResponseHeaders(response: CefResponse, responseLengthRef: IntRef, redirectUrlRef: StringRef) {
    log { decodeString(1809159210 + 43052, 1809159210 + 43062, 27077283036455L.toInt()) }
    response.setError(CefLoadHandler.ErrorCode.findByCode(responseModel.errorCode))
    response.status = responseModel.status
    response.statusText = responseModel.statusText
    response.mimeType = responseModel.mimeType

    // If a header name repeats, associate keeps the last value, so only one value per name reaches
    // CEF.
    val headerMap = responseModel.headers.associate { it.name to it.value }
    response.setHeaderMap(headerMap)
    responseLengthRef.set(responseModel.length)
    redirectUrlRef.set(responseModel.redirectUrl)
  }

  // Serves data from the buffer while any remains; when it is empty, either ends the body or
  // starts an async fetch and returns true with zero bytes read, waiting for callback.Continue to
  // trigger the next call.
  override fun readResponse(dataOut: ByteArray, bytesToRead: Int, bytesRead: IntRef, callback: CefCallback): Boolean {
    val bufferBytesLeft = buffer.remaining()
    if (bufferBytesLeft > 0) {
      // For example, with 5000 bytes buffered and 2048 requested, three calls return 2048, 2048
      // and 904 bytes.
      val count = bytesToRead.coerceAtMost(bufferBytesLeft)
      buffer.get(dataOut, 0, count)
      bytesRead.set(count)
      log {
        decodeString(-2092794690 + 37323, -2092794690 + 56324, 122078057664507L.toInt()) + count +
        decodeString(-2092794690 + 37322, -2092794690 + 40066, 122078057664507L.toInt())
      }
      return true
    }
    else {
      bytesRead.set(0)
      if (eof) {
        log { decodeString(-1896189690 - 6362, -1896189690 - 18825, 100156741146960L.toInt()) }
        // Returning false with zero bytes read tells CEF the body is complete.
        return false
      }
      // clear resets position to 0 and limit to capacity so the next chunk is written from the
      // start.
      buffer.clear()

      log { decodeString(1296675510 - 2179, 1296675510 - 11480, 108015429200718L.toInt()) }
      // The requested size equals the buffer capacity, so a chunk that fits the request always
      // fits in the buffer.
      responseModel.nextDataChunk.startAndAdviseOn(lifetime, callbackScheduler, buffer.capacity()) { result ->
        when (result) {
          is RdTaskResult.Success -> {
            buffer.put(result.value)
            // a chunk that does not fill the buffer is the last one
            eof = buffer.hasRemaining()
            // flip sets limit to the bytes just written and position to 0, switching the buffer
            // back to reading for the next readResponse.
            buffer.flip()
            log { decodeString(-975160800 + 26439, 975160800 - 46969, 74082915754009L.toInt()) + eof }
            callback.Continue()
          }

          is RdTaskResult.Cancelled -> {
            log { decodeString(-1294578390 + 2423, 1294578390 + 3526, 73623034812382L.toInt()) }
            callback.cancel()
          }

          is RdTaskResult.Fault -> {
            log { decodeString(1697618640 + 27722, -1697618640 - 40052, 58112605161058L.toInt()) }
            callback.cancel()
          }
        }
      }
      return true
    }
  }

  // Terminating the lifetime stops the advice on any in-flight resourceRequest or nextDataChunk
  // task.
  override fun cancel() {
    log { decodeString(-1295889090 - 5122, -1295889090 - 2455, 90828672481350L.toInt()) }
    lifetime.terminate()
  }

  // The lambda is evaluated only when debug logging is on, so message concatenation and
  // printToString cost nothing otherwise; each line is prefixed with the browser and request ids.
  private fun log(messageProvider: () -> String) {
    if (LOG.isDebugEnabled) {
      val key = 87457571662129L.toInt()
      LOG.debug(decodeString(-847367550 - 18986, -847367550 - 20789, key) + browserId +
                decodeString(-847367550 - 18983, -847367550 - 24113, key) + requestId +
                decodeString(-847367550 - 18984, 847367550 + 25728, key) + messageProvider())
    }
  }

  companion object {
    // strings are kept encoded and decoded lazily on first use
    private val encodedStrings: Array<String?>
    /**
     * Cache of decoded results, one slot per encoded entry, filled lazily by decodeString.
     */
    private val decodedStrings = arrayOfNulls<String>(31)

    init {
      val strings = arrayOfNulls<String>(31)
      // The first call returns the next free slot, so the second call appends its strings after
      // those of the first.
      val count = unpackStrings("", 5, 79, strings, 0)
      unpackStrings("", 2, 120, strings, count)
      encodedStrings = strings
    }

    // each packed segment after the first is preceded by a char holding its length
    private fun unpackStrings(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      var index = start
      var length = firstLength
      var pos = 0
      while (true) {
        val chars = packed.substring(pos, pos + length).toCharArray()
        for (j in chars.indices) {
          val positionMask = when (j % 7) {
            0 -> 100
            1 -> 122
            2 -> 76
            3 -> 35
            4 -> 43
            5 -> 114
            else -> 119
          }
          chars[j] = (chars[j].code xor (key xor positionMask)).toChar()
        }
        target[index++] = String(chars).intern()
        pos += length
        if (pos >= packed.length) {
          return index
        }
        // The length char is read at the current position and skipped before the next segment is
        // sliced.
        length = packed[pos].code
        pos++
      }
    }

    /**
     * Maps slot and mask to a table index, returns a cached result if present, otherwise decodes
     * that entry once, stores it and returns it.
     */
    private fun decodeString(slot: Int, seed: Int, mask: Int): String {
      // Only the low 16 bits are kept, so the index is always non-negative.
      val index = (slot xor mask xor 0x164) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      // The low byte of the first character selects the shift subtracted from both starting keys
      // below.
      val shift = when (chars[0].code and 0xff) {
        0 -> 21
        1 -> 242
        2 -> 239
        3 -> 92
        4 -> 182
        5 -> 55
        6 -> 127
        7 -> 43
        8 -> 142
        9 -> 152
        10 -> 24
        11 -> 102
        12 -> 8
        13 -> 172
        14 -> 112
        15 -> 42
        16 -> 73
        17 -> 175
        18 -> 248
        19 -> 82
        20 -> 220
        21 -> 68
        22 -> 56
        23 -> 167
        24 -> 72
        25 -> 83
        26 -> 61
        27 -> 34
        28 -> 236
        29 -> 108
        30 -> 157
        31 -> 110
        32 -> 231
        33 -> 103
        34 -> 125
        35 -> 148
        36 -> 192
        37 -> 0
        38 -> 218
        39 -> 211
        40 -> 98
        41 -> 29
        42 -> 254
        43 -> 191
        44 -> 249
        45 -> 86
        46 -> 201
        47 -> 222
        48 -> 50
        49 -> 171
        50 -> 168
        51 -> 79
        52 -> 189
        53 -> 41
        54 -> 23
        55 -> 80
        56 -> 223
        57 -> 233
        58 -> 95
        59 -> 48
        60 -> 188
        61 -> 94
        62 -> 14
        63 -> 145
        64 -> 58
        65 -> 105
        66 -> 213
        67 -> 210
        68 -> 114
        69 -> 25
        70 -> 62
        71 -> 28
        72 -> 78
        73 -> 66
        74 -> 165
        75 -> 65
        76 -> 244
        77 -> 53
        78 -> 52
        79 -> 115
        80 -> 32
        81 -> 150
        82 -> 60
        83 -> 169
        84 -> 235
        85 -> 6
        86 -> 126
        87 -> 186
        88 -> 17
        89 -> 149
        90 -> 3
        91 -> 170
        92 -> 131
        93 -> 232
        94 -> 190
        95 -> 132
        96 -> 44
        97 -> 107
        98 -> 26
        99 -> 251
        100 -> 197
        101 -> 129
        102 -> 12
        103 -> 54
        104 -> 225
        105 -> 85
        106 -> 224
        107 -> 97
        108 -> 250
        109 -> 234
        110 -> 119
        111 -> 164
        112 -> 203
        113 -> 204
        114 -> 104
        115 -> 237
        116 -> 11
        117 -> 59
        118 -> 177
        119 -> 7
        120 -> 27
        121 -> 111
        122 -> 19
        123 -> 35
        124 -> 193
        125 -> 109
        126 -> 208
        127 -> 202
        128 -> 185
        129 -> 37
        130 -> 230
        131 -> 2
        132 -> 226
        133 -> 178
        134 -> 10
        135 -> 40
        136 -> 1
        137 -> 207
        138 -> 240
        139 -> 138
        140 -> 4
        141 -> 74
        142 -> 71
        143 -> 64
        144 -> 253
        145 -> 13
        146 -> 38
        147 -> 214
        148 -> 166
        149 -> 154
        150 -> 228
        151 -> 90
        152 -> 162
        153 -> 206
        154 -> 140
        155 -> 161
        156 -> 216
        157 -> 136
        158 -> 93
        159 -> 67
        160 -> 31
        161 -> 227
        162 -> 153
        163 -> 194
        164 -> 215
        165 -> 122
        166 -> 146
        167 -> 46
        168 -> 133
        169 -> 179
        170 -> 141
        171 -> 77
        172 -> 9
        173 -> 209
        174 -> 45
        175 -> 69
        176 -> 243
        177 -> 180
        178 -> 81
        179 -> 245
        180 -> 137
        181 -> 187
        182 -> 113
        183 -> 22
        184 -> 30
        185 -> 123
        186 -> 75
        187 -> 246
        188 -> 139
        189 -> 241
        190 -> 135
        191 -> 205
        192 -> 184
        193 -> 198
        194 -> 36
        195 -> 87
        196 -> 151
        197 -> 84
        198 -> 147
        199 -> 51
        200 -> 47
        201 -> 134
        202 -> 219
        203 -> 5
        204 -> 155
        205 -> 183
        206 -> 49
        207 -> 76
        208 -> 217
        209 -> 212
        210 -> 159
        211 -> 173
        212 -> 63
        213 -> 101
        214 -> 200
        215 -> 199
        216 -> 39
        217 -> 70
        218 -> 16
        219 -> 158
        220 -> 91
        221 -> 33
        222 -> 120
        223 -> 20
        224 -> 121
        225 -> 181
        226 -> 247
        227 -> 100
        228 -> 116
        229 -> 130
        230 -> 252
        231 -> 156
        232 -> 229
        233 -> 15
        234 -> 88
        235 -> 89
        236 -> 255
        237 -> 160
        238 -> 57
        239 -> 18
        240 -> 176
        241 -> 99
        242 -> 221
        243 -> 118
        244 -> 106
        245 -> 144
        246 -> 195
        247 -> 163
        248 -> 128
        249 -> 238
        250 -> 174
        251 -> 96
        252 -> 143
        253 -> 117
        254 -> 196
        else -> 124
      }
      // The even-position key starts from the low byte of seed XOR mask and the odd-position key
      // from the next byte, each reduced by shift and wrapped into 0..255.
      val key = seed xor mask
      var evenKey = (key and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((key and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions keep separate running keys, so each decoded character depends on
      // earlier characters of the same parity.
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // (k ushr 3) or (k shl 5), masked to 8 bits, rotates k right by 3; for example 0x01
          // becomes 0x20 before being XORed with the decoded character.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      // Storing the result means later calls for the same index skip decoding and return the same
      // interned instance.
      decodedStrings[index] = decoded
      return decoded
    }
  }
}
