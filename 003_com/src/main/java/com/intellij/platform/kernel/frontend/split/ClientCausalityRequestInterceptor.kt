/*
 * Adds causality data to outgoing RPC call requests and waits on causality data returned in call
 * results. On the way out, interceptCallRequest runs withClock and then withPatchEngine. Each one
 * adds a JSON entry to the request's meta map only when its source data exists, so a request can
 * carry both entries, one or neither. On the way back, interceptCallResult reads a clock from the
 * result meta and suspends until it is reached, turning a timeout into RpcCausalityTimeout. The
 * meta keys and log texts come from decryptString, which reads the table that decodeStringTable
 * builds when the object is created.
 */
package com.intellij.platform.kernel.frontend.split

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rd.platform.codeWithMe.patchEngine.PatchEngineSynchronizationData
import com.jetbrains.rdclient.client.getFrontendSessionOrNull
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.rhizomedb.DbContext
import fleet.kernel.TimedOutWaitingForClockException
import fleet.kernel.Transactor
import fleet.kernel.await
import fleet.kernel.db
import fleet.kernel.rebase.clientClock
import fleet.rpc.client.RpcCausalityTimeout
import fleet.rpc.client.RpcInterceptor
import fleet.rpc.core.RpcMessage
import fleet.util.CompressedVectorClock
import fleet.util.WithoutCausalityContextElement
import fleet.util.logging.KLogger
import fleet.util.logging.KLoggers
import fleet.util.logging.loggerNameFromSource
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kotlin.coroutines.coroutineContext

internal object ClientCausalityRequestInterceptor : RpcInterceptor {
  /**
   * Declared before decryptedStrings so it is filled before any decryptString call can read it;
   * its 10 slots share indexes with decryptedStrings.
   */
  private val encryptedStrings: Array<String?> = decodeStringTable()
  /**
   * A null slot means that entry has not been decoded yet.
   */
  private val decryptedStrings = arrayOfNulls<String>(10)

  private val log: KLogger =
    KLoggers.logger(loggerNameFromSource {})

  /**
   * Both serializers are nullable, so a JSON null decodes to null; interceptCallResult relies on
   * this to skip waiting.
   */
  private val clockSerializer = CompressedVectorClock.serializer().nullable
  private val patchEngineSerializer = PatchEngineSynchronizationData.serializer().nullable

  override suspend fun interceptCallRequest(request: RpcMessage.CallRequest): RpcMessage.CallRequest {
    // Each step returns its receiver unchanged when it has nothing to add, so the order only
    // decides which entry is added first.
    return request.withClock().withPatchEngine()
  }

  private suspend fun RpcMessage.CallRequest.withClock(): RpcMessage.CallRequest {
    // Callers that put WithoutCausalityContextElement in their context get no clock.
    if (coroutineContext[WithoutCausalityContextElement] != null) {
      return this
    }
    // db() is only reached while a DbContext is bound; without one, no clock is attached.
    if (!DbContext.isBound()) {
      return this
    }
    // A null clientClock leaves the request as it is; otherwise its compressed form is sent.
    val clockJson = db().clientClock?.let { clock ->
      Json.encodeToJsonElement(clockSerializer, clock.compressed())
    } ?: return this
    // Map plus returns a new map in which this pair replaces any entry with the same key; copy
    // keeps every other field of the request.
    return copy(meta = meta + (decryptString(191624340 + 26828, -191624340 - 6043, 14555452532638L.toInt()) to clockJson))
  }

  private fun RpcMessage.CallRequest.withPatchEngine(): RpcMessage.CallRequest {
    val application = ApplicationManager.getApplication()
    // A missing or disposed frontend session means there is no executor to query.
    val session = application.getFrontendSessionOrNull() ?: return this
    if (session.isDisposed) {
      return this
    }
    val lastRequest = FrontendAsyncRequestExecutor.getInstance(session).lastQueuedRequest
    // The code treats -1 as having nothing to report, and it adds no entry in that case.
    if (lastRequest == -1L) {
      return this
    }
    val patchEngineJson = PatchEngineSynchronizationData(lastRequest).let { data ->
      Json.encodeToJsonElement(patchEngineSerializer, data)
    }
    return this.copy(meta = meta + (decryptString(-588766440 + 26813, -588766440 + 44853, 45175054741806L.toInt()) to patchEngineJson))
  }

  override suspend fun interceptCallResult(displayName: String, result: RpcMessage.CallResult) {
    val stringSalt = 69264796706692L.toInt()
    // A result without this meta entry, or with a JSON null value, returns at once without
    // waiting.
    val encodedClockJson = result.meta[decryptString(140900250 - 6684, -140900250 + 9951, stringSalt)] ?: return
    val clock = Json.decodeFromJsonElement(clockSerializer, encodedClockJson) ?: return
    // The guard keeps the message from being built when trace logging is off.
    if (log.isTraceEnabled) {
      log.trace(decryptString(140900250 - 6685, -140900250 + 4717, stringSalt) + coroutineContext[Transactor] + decryptString(140900250 - 6686, -140900250 + 7537, stringSalt) + clock)
    }
    try {
      // Suspends until the clock from the result is reached locally.
      clock.await()
    }
    catch (e: TimedOutWaitingForClockException) {
      if (log.isWarnEnabled) {
        log.warn(e, displayName + decryptString(140900250 - 6695, -140900250 + 3698, stringSalt))
      }
      // The timeout is passed as the cause, so its stack trace stays attached to the RPC failure.
      throw RpcCausalityTimeout(decryptString(140900250 - 6696, 140900250 - 18765, stringSalt), e)
    }
  }

  // Builds the table of encoded string constants from two length-prefixed chunk sequences.
  private fun decodeStringTable(): Array<String?> {
    val table = arrayOfNulls<String>(10)
    var count = 0
    var data = ""
    var dataLength = data.length
    // The first chunk length is the code of '/', which is 47. Each later length is read from the
    // character right after the previous chunk. position starts at -1 and is incremented first, so
    // it steps past that length character.
    var chunkLength = '/'.code
    var salt = 15
    var position = -1
    var secondPart = false
    while (true) {
      position++
      val chars = data.substring(position, position + chunkLength).toCharArray()
      var index = 0
      do {
        // Each character is XORed with the salt mixed with a key that repeats every 7 characters,
        // taken from chunkKey.
        chars[index] = (chars[index].code xor (salt xor chunkKey(index % 7))).toChar()
        index++
      } while (index < chars.size)
      table[count++] = String(chars).intern()
      position += chunkLength
      if (position < dataLength) {
        chunkLength = data[position].code
        continue
      }
      if (secondPart) {
        break
      }
      secondPart = true
      data = ""
      dataLength = data.length
      chunkLength = '\u001d'.code
      salt = 2
      position = -1
    }
    return table
  }

  /**
   * Indexes 6 and above fall to the else branch, which completes the 7-step cycle.
   */
  private fun chunkKey(position: Int): Int = when (position) {
    0 -> 88
    1 -> 105
    2 -> 15
    3 -> 106
    4 -> 99
    5 -> 117
    else -> 87
  }

  // Restores an encoded string constant on first use and caches the result.
  private fun decryptString(id: Int, keyBits: Int, salt: Int): String {
    // Only the low 16 bits are kept, and only slots 0 to 9 exist in either array.
    val slot = (id xor salt xor 0xffffbaff.toInt()) and 0xffff
    if (decryptedStrings[slot] == null) {
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The offset comes from the low byte of the stored first character, which is then decoded
      // with everything else.
      val offset = substitution(chars[0].code and 0xff)
      val mixed = keyBits xor salt
      var evenKey = (mixed and 0xff) - offset
      // Subtracting the offset can go below zero, so 256 is added to keep the key in 0..255. For
      // example, 10 - 30 = -20 becomes 236.
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate keys. After each character, its key is rotated right
      // by 3 within 8 bits and XORed with the decoded character. For example, key 1 rotates to 32,
      // and decoding 'A' (65) makes the next key 32 xor 65 = 97.
      for (index in chars.indices) {
        if (index % 2 == 0) {
          chars[index] = (chars[index].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
        }
        else {
          chars[index] = (chars[index].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
        }
      }
      // The decoded string is cached, so each slot is decoded at most once per value written.
      decryptedStrings[slot] = String(chars).intern()
    }
    return decryptedStrings[slot]!!
  }

  /**
   * Inputs 0 to 254 have their own entries; 255 and any other value take the else branch.
   */
  private fun substitution(value: Int): Int = when (value) {
    0 -> 87
    1 -> 13
    2 -> 243
    3 -> 83
    4 -> 4
    5 -> 176
    6 -> 149
    7 -> 79
    8 -> 231
    9 -> 97
    10 -> 123
    11 -> 6
    12 -> 20
    13 -> 146
    14 -> 37
    15 -> 11
    16 -> 43
    17 -> 223
    18 -> 39
    19 -> 105
    20 -> 15
    21 -> 142
    22 -> 180
    23 -> 49
    24 -> 167
    25 -> 30
    26 -> 29
    27 -> 100
    28 -> 196
    29 -> 68
    30 -> 209
    31 -> 148
    32 -> 128
    33 -> 214
    34 -> 110
    35 -> 188
    36 -> 215
    37 -> 63
    38 -> 206
    39 -> 84
    40 -> 9
    41 -> 98
    42 -> 58
    43 -> 116
    44 -> 250
    45 -> 198
    46 -> 227
    47 -> 36
    48 -> 210
    49 -> 59
    50 -> 200
    51 -> 132
    52 -> 111
    53 -> 48
    54 -> 194
    55 -> 175
    56 -> 2
    57 -> 161
    58 -> 101
    59 -> 127
    60 -> 220
    61 -> 191
    62 -> 73
    63 -> 205
    64 -> 93
    65 -> 104
    66 -> 27
    67 -> 80
    68 -> 249
    69 -> 154
    70 -> 217
    71 -> 183
    72 -> 121
    73 -> 174
    74 -> 44
    75 -> 236
    76 -> 170
    77 -> 221
    78 -> 17
    79 -> 182
    80 -> 150
    81 -> 56
    82 -> 94
    83 -> 216
    84 -> 72
    85 -> 201
    86 -> 156
    87 -> 74
    88 -> 159
    89 -> 237
    90 -> 125
    91 -> 225
    92 -> 8
    93 -> 31
    94 -> 251
    95 -> 197
    96 -> 41
    97 -> 147
    98 -> 71
    99 -> 33
    100 -> 21
    101 -> 66
    102 -> 12
    103 -> 164
    104 -> 19
    105 -> 222
    106 -> 26
    107 -> 137
    108 -> 141
    109 -> 126
    110 -> 186
    111 -> 162
    112 -> 204
    113 -> 112
    114 -> 246
    115 -> 81
    116 -> 145
    117 -> 207
    118 -> 234
    119 -> 177
    120 -> 229
    121 -> 102
    122 -> 163
    123 -> 232
    124 -> 70
    125 -> 62
    126 -> 185
    127 -> 235
    128 -> 35
    129 -> 135
    130 -> 117
    131 -> 172
    132 -> 67
    133 -> 52
    134 -> 208
    135 -> 228
    136 -> 168
    137 -> 184
    138 -> 134
    139 -> 103
    140 -> 107
    141 -> 77
    142 -> 32
    143 -> 10
    144 -> 0
    145 -> 181
    146 -> 38
    147 -> 119
    148 -> 233
    149 -> 139
    150 -> 91
    151 -> 89
    152 -> 192
    153 -> 213
    154 -> 1
    155 -> 238
    156 -> 155
    157 -> 244
    158 -> 124
    159 -> 114
    160 -> 24
    161 -> 122
    162 -> 212
    163 -> 95
    164 -> 202
    165 -> 3
    166 -> 218
    167 -> 86
    168 -> 118
    169 -> 158
    170 -> 190
    171 -> 138
    172 -> 189
    173 -> 226
    174 -> 96
    175 -> 211
    176 -> 25
    177 -> 90
    178 -> 143
    179 -> 16
    180 -> 255
    181 -> 120
    182 -> 51
    183 -> 136
    184 -> 45
    185 -> 254
    186 -> 113
    187 -> 144
    188 -> 18
    189 -> 140
    190 -> 88
    191 -> 5
    192 -> 34
    193 -> 109
    194 -> 85
    195 -> 57
    196 -> 46
    197 -> 54
    198 -> 60
    199 -> 78
    200 -> 28
    201 -> 245
    202 -> 22
    203 -> 55
    204 -> 199
    205 -> 219
    206 -> 193
    207 -> 239
    208 -> 173
    209 -> 171
    210 -> 65
    211 -> 42
    212 -> 50
    213 -> 224
    214 -> 230
    215 -> 157
    216 -> 179
    217 -> 241
    218 -> 253
    219 -> 69
    220 -> 14
    221 -> 23
    222 -> 130
    223 -> 129
    224 -> 106
    225 -> 115
    226 -> 40
    227 -> 169
    228 -> 108
    229 -> 252
    230 -> 151
    231 -> 99
    232 -> 152
    233 -> 53
    234 -> 64
    235 -> 92
    236 -> 165
    237 -> 242
    238 -> 61
    239 -> 187
    240 -> 195
    241 -> 75
    242 -> 160
    243 -> 7
    244 -> 178
    245 -> 153
    246 -> 82
    247 -> 76
    248 -> 47
    249 -> 247
    250 -> 240
    251 -> 133
    252 -> 131
    253 -> 248
    254 -> 166
    else -> 203
  }
}
