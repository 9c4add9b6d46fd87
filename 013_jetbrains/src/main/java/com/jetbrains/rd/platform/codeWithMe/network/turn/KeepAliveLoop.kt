/*
 * Runs a periodic TURN keep-alive for a TurnClient as a suspending loop, and keeps the loop's log
 * messages in an encoded string table. Each round waits refreshDelay and looks up the active
 * allocation. It refreshes the allocation when it reports that a refresh is required, then
 * re-binds every channel peer whose binding needs refreshing. Rounds with no allocation, or with
 * an allocation whose lifetime has ended, are skipped, and a failure inside a round is logged
 * without stopping the loop. Every message goes through KeepAliveStrings.decode, which turns a
 * slot index and key into text once and caches it in that slot.
 */
package com.jetbrains.rd.platform.codeWithMe.network.turn

import com.intellij.openapi.diagnostic.debug
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import kotlinx.coroutines.delay
import org.ice4j.Transport
import org.ice4j.TransportAddress
import java.util.concurrent.CancellationException
import kotlin.time.Duration

/**
 * Must run in a coroutine because delay suspends. It returns normally when lifetime ends, and it
 * also returns after cancellation, interruption or an unexpected error, each of which is logged.
 */
internal suspend fun TurnClient.keepAliveLoop(lifetime: Lifetime, refreshDelay: Duration) {
  // toInt keeps only the low 32 bits of the literal. Every decode call gets this same seed and
  // mixes it into both the slot index and the key.
  val seed = 93363986154020L.toInt()
  try {
    this.isKeepAliveThreadRunning.set(true)
    TurnClient.logger.info(KeepAliveStrings.decode(-12975930 - -(-11432).toChar().code, 12975930 - (-5864).toChar().code, seed))

    // Lifetime is checked only between rounds, so a round that has already passed this check still
    // runs its delay and refresh work.
    while (lifetime.isAlive) {
      // Waiting comes first, so the first refresh happens one refreshDelay after start.
      // Cancellation during the wait reaches the outer catch, because it is outside the inner try.
      delay(refreshDelay)
      // The lambda form builds the message only when debug logging is enabled, so decode is
      // skipped otherwise.
      TurnClient.logger.debug { KeepAliveStrings.decode(-12975930 - -(-11431).toChar().code, 12975930 - (-30849).toChar().code, seed) }

      val currentAllocation = this.getActiveAllocationOrNull()
      TurnClient.logger.debug { "${KeepAliveStrings.decode(-12975930 - -(-11434).toChar().code, 12975930 - (-9383).toChar().code, seed)}${currentAllocation?.relayedAddress}" }
      // continue goes back through the lifetime check and the next delay, so an empty round still
      // keeps the polling pace.
      if (currentAllocation == null) {
        TurnClient.logger.info(KeepAliveStrings.decode(-12975930 - -(-11433).toChar().code, 12975930 - (-32631).toChar().code, seed))
        continue
      }

      if (currentAllocation.lifetime.isNotAlive) {
        TurnClient.logger.info(KeepAliveStrings.decode(-12975930 - -(-11436).toChar().code, -12975930 - -(-28219).toChar().code, seed))
        continue
      }

      try {
        // Within one round, the allocation is refreshed before any of its channel bindings.
        if (currentAllocation.isRefreshRequired)
          this.refreshAllocation()
        TurnClient.logger.debug { KeepAliveStrings.decode(-12975930 - -(-11435).toChar().code, -12975930 - -(-18193).toChar().code, seed) }

        // If one channelBind throws, the exception leaves the forEach, so the remaining peers wait
        // for the next round.
        this.socket.peersByChannel.values.forEach {
          if (it.isRefreshRequired)
            // Each binding reuses the peer's stored channel number and address, sent over UDP.
            this.channelBind(it.channelNumber, TransportAddress(it.peerAddress, Transport.UDP))
        }
      } catch (e: TurnError) {
        // TurnError is caught before the general handler so it gets its own message. Both handlers
        // log the exception and let the loop go on to the next round.
        TurnClient.logger.error("${KeepAliveStrings.decode(-12975930 - -(-11437).toChar().code, -12975930 - -(-1697).toChar().code, seed)}${e.message}", e)
      } catch (e: Throwable) {
        TurnClient.logger.error("${KeepAliveStrings.decode(-12975930 - -(-11440).toChar().code, -12975930 - -(-25247).toChar().code, seed)}${e.message}", e)
      }
    }
    // Reached only when the lifetime check fails.
    TurnClient.logger.info(KeepAliveStrings.decode(-12975930 - -(-11439).toChar().code, 12975930 - (-28917).toChar().code, seed))
  } catch (e: InterruptedException) {
    // Interruption and cancellation end the loop with an info message rather than an error.
    TurnClient.logger.info(KeepAliveStrings.decode(-12975930 - -(-11442).toChar().code, -12975930 - -(-2850).toChar().code, seed))
  } catch (e: CancellationException) {
    TurnClient.logger.info(KeepAliveStrings.decode(-12975930 - -(-11441).toChar().code, -12975930 - -32604, seed))
  } catch (e: Throwable) {
    // Catches anything else thrown outside the inner try, such as a failure in the first log call.
    TurnClient.logger.error("${KeepAliveStrings.decode(-12975930 - -(-11444).toChar().code, 12975930 - (-8652).toChar().code, seed)}${e.message}", e)
  }
}

// Log messages are stored encoded and decoded on first use.
private object KeepAliveStrings {
  /**
   * Filled once in init and indexed by the same slot that decode computes.
   */
  private val encoded: Array<String?>
  /**
   * A slot stays null until decode first fills it; later calls return the cached string.
   */
  private val decoded = arrayOfNulls<String>(14)

  init {
    val strings = arrayOfNulls<String>(14)
    var count = 0
    // Two packed blobs; each chunk after the first is prefixed by its length.
    for ((blob, firstLength, mask) in listOf(Triple("", '8', 105), Triple("", '=', 30))) {
      var offset = 0
      // The first chunk's length is the code of the Char in the triple. Later lengths are read
      // from the blob itself, and offset then skips that prefix char.
      var length = firstLength.code
      while (true) {
        val chars = blob.substring(offset, offset + length).toCharArray()
        for (pos in chars.indices) {
          // Positions restart at zero in each chunk, so chunkMask depends on the position inside
          // the chunk, not inside the blob.
          chars[pos] = (chars[pos].code xor (mask xor chunkMask(pos))).toChar()
        }
        strings[count++] = String(chars).intern()
        offset += length
        // All chunks of both blobs must fit in the 14 slots, or strings[count++] throws.
        if (offset >= blob.length) break
        length = blob[offset].code
        offset++
      }
    }
    encoded = strings
  }

  fun decode(index: Int, key: Int, seed: Int): String {
    // The masked result must fall in 0..13, or the array access throws.
    val slot = (index xor seed xor 0x163a) and 0xffff
    if (decoded[slot] == null) {
      val chars = encoded[slot]!!.toCharArray()
      // Only the low byte of the first encoded char selects the shift.
      val shift = shiftFor(chars[0].code and 0xff)
      val mixed = key xor seed
      var evenKey = (mixed and 0xff) - shift
      // The difference lies in -255..255, so adding 256 once brings it into 0..255. For example,
      // 10 - 20 = -10 becomes 246.
      if (evenKey < 0) {
        evenKey += 256
      }
      // The odd lane takes its key from the second byte of the mixed value.
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (pos in chars.indices) {
        val c = chars[pos]
        if (pos % 2 == 0) {
          chars[pos] = (c.code xor evenKey).toChar()
          // This is an 8-bit rotate right by 3, so 1 becomes 32. XOR with the decoded char then
          // makes each lane's key depend on every earlier char in that lane.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[pos].code) and 0xff
        } else {
          chars[pos] = (c.code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[pos].code) and 0xff
        }
      }
      decoded[slot] = String(chars).intern()
    }
    return decoded[slot]!!
  }

  /**
   * The pattern repeats every 7 positions, so position 8 uses the same entry as position 1.
   */
  private fun chunkMask(position: Int): Int = when (position % 7) {
    0 -> 127
    1 -> 14
    2 -> 12
    3 -> 24
    4 -> 84
    5 -> 52
    else -> 5
  }

  /**
   * The caller masks the input to 0..255, so only 255 reaches the else branch.
   */
  private fun shiftFor(first: Int): Int = when (first) {
    0 -> 164
    1 -> 5
    2 -> 255
    3 -> 220
    4 -> 150
    5 -> 193
    6 -> 16
    7 -> 232
    8 -> 160
    9 -> 146
    10 -> 13
    11 -> 2
    12 -> 98
    13 -> 35
    14 -> 79
    15 -> 126
    16 -> 45
    17 -> 111
    18 -> 66
    19 -> 68
    20 -> 254
    21 -> 202
    22 -> 211
    23 -> 7
    24 -> 38
    25 -> 46
    26 -> 199
    27 -> 190
    28 -> 253
    29 -> 32
    30 -> 61
    31 -> 251
    32 -> 47
    33 -> 154
    34 -> 22
    35 -> 204
    36 -> 41
    37 -> 176
    38 -> 145
    39 -> 173
    40 -> 92
    41 -> 136
    42 -> 206
    43 -> 191
    44 -> 63
    45 -> 147
    46 -> 175
    47 -> 207
    48 -> 39
    49 -> 233
    50 -> 153
    51 -> 248
    52 -> 148
    53 -> 55
    54 -> 25
    55 -> 44
    56 -> 119
    57 -> 218
    58 -> 209
    59 -> 33
    60 -> 20
    61 -> 228
    62 -> 83
    63 -> 169
    64 -> 69
    65 -> 122
    66 -> 73
    67 -> 149
    68 -> 214
    69 -> 101
    70 -> 141
    71 -> 168
    72 -> 201
    73 -> 107
    74 -> 171
    75 -> 87
    76 -> 37
    77 -> 166
    78 -> 227
    79 -> 104
    80 -> 133
    81 -> 200
    82 -> 167
    83 -> 48
    84 -> 212
    85 -> 28
    86 -> 208
    87 -> 10
    88 -> 205
    89 -> 236
    90 -> 34
    91 -> 235
    92 -> 95
    93 -> 230
    94 -> 15
    95 -> 3
    96 -> 124
    97 -> 78
    98 -> 157
    99 -> 36
    100 -> 14
    101 -> 224
    102 -> 250
    103 -> 127
    104 -> 40
    105 -> 183
    106 -> 189
    107 -> 1
    108 -> 163
    109 -> 179
    110 -> 116
    111 -> 142
    112 -> 113
    113 -> 0
    114 -> 75
    115 -> 140
    116 -> 97
    117 -> 152
    118 -> 50
    119 -> 118
    120 -> 110
    121 -> 96
    122 -> 219
    123 -> 128
    124 -> 54
    125 -> 245
    126 -> 252
    127 -> 241
    128 -> 131
    129 -> 43
    130 -> 72
    131 -> 19
    132 -> 117
    133 -> 195
    134 -> 165
    135 -> 51
    136 -> 132
    137 -> 210
    138 -> 120
    139 -> 162
    140 -> 237
    141 -> 30
    142 -> 203
    143 -> 103
    144 -> 58
    145 -> 74
    146 -> 243
    147 -> 29
    148 -> 226
    149 -> 93
    150 -> 182
    151 -> 246
    152 -> 106
    153 -> 137
    154 -> 194
    155 -> 6
    156 -> 223
    157 -> 100
    158 -> 217
    159 -> 181
    160 -> 112
    161 -> 114
    162 -> 221
    163 -> 135
    164 -> 196
    165 -> 18
    166 -> 27
    167 -> 102
    168 -> 80
    169 -> 192
    170 -> 49
    171 -> 239
    172 -> 123
    173 -> 8
    174 -> 234
    175 -> 249
    176 -> 130
    177 -> 70
    178 -> 42
    179 -> 216
    180 -> 184
    181 -> 180
    182 -> 172
    183 -> 31
    184 -> 12
    185 -> 21
    186 -> 174
    187 -> 144
    188 -> 64
    189 -> 225
    190 -> 86
    191 -> 187
    192 -> 134
    193 -> 77
    194 -> 84
    195 -> 229
    196 -> 121
    197 -> 65
    198 -> 52
    199 -> 76
    200 -> 170
    201 -> 125
    202 -> 186
    203 -> 242
    204 -> 99
    205 -> 109
    206 -> 156
    207 -> 161
    208 -> 238
    209 -> 60
    210 -> 139
    211 -> 57
    212 -> 213
    213 -> 231
    214 -> 67
    215 -> 91
    216 -> 185
    217 -> 215
    218 -> 26
    219 -> 240
    220 -> 11
    221 -> 138
    222 -> 62
    223 -> 151
    224 -> 244
    225 -> 81
    226 -> 85
    227 -> 59
    228 -> 222
    229 -> 82
    230 -> 94
    231 -> 129
    232 -> 9
    233 -> 4
    234 -> 155
    235 -> 108
    236 -> 159
    237 -> 24
    238 -> 158
    239 -> 115
    240 -> 247
    241 -> 188
    242 -> 89
    243 -> 17
    244 -> 56
    245 -> 177
    246 -> 198
    247 -> 53
    248 -> 23
    249 -> 197
    250 -> 143
    251 -> 105
    252 -> 71
    253 -> 88
    254 -> 178
    else -> 90
  }
}
