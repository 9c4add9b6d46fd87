/*
 * Runs one attempt to open a transport to a peer and hand it to a shared result future. The steps
 * go in order: create a nested lifetime, ask the peer to connect, tag the transport and register
 * it with the host, check that it is ready, then try to complete the future. Each of the four ways
 * out without a winning transport (no transport, not ready, future already completed, or an
 * exception) ends in TransportCreatorHost.finishAttempt with the same counter, future, token and
 * nested lifetime. Log text comes from the companion's decrypt, which decodes entries of a packed
 * string table once and caches them.
 */
package com.jetbrains.rd.platform.codeWithMe.connect

import com.intellij.openapi.diagnostic.debug
import com.jetbrains.rd.platform.codeWithMe.connection.transport.info.TransportInfo
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger

/**
 * Apart from completing resultFuture directly, the job passes counter, token, attempt and host
 * through unchanged to TransportCreatorHost.finishAttempt.
 */
internal class ConnectJob(
  private val parentDefinition: LifetimeDefinition,
  private val peer: Peer,
  private val logTag: String,
  private val attempt: Int,
  private val host: TransportCreatorHost,
  private val resultFuture: CompletableFuture<TransportInfo>,
  private val counter: AtomicInteger,
  private val token: String,
) {
  /**
   * The only suspension point is peer.connect. Every Throwable, cancellation included, is caught
   * below, so the caller sees no exception and the failure is reported through finishAttempt.
   */
  suspend fun execute() {
    // Only key.toInt(), the low 32 bits, is used; it feeds every decrypt call's slot and seed
    // computation.
    val key = 126883245281149L
    val logger = ConnectLog.getLogger()
    logger.debug { logTag + decrypt(1321447740 - (-28416).toChar().code, 1321447740 - 24011, key.toInt()) }

    // The attempt's own lifetime, nested under the parent so that ending the parent also ends it.
    // It goes to peer.connect, and to finishAttempt on every failing exit; the success path leaves
    // it alive.
    val attemptDefinition = parentDefinition.createNested()

    // the exit after a missing session logs its own closing message
    var sessionMissing = false
    try {
      logger.debug {
        logTag + decrypt(1321447740 - (-28417).toChar().code, -1321447740 - -(-31729).toChar().code,
          key.toInt()) + peer.name
      }
      val transportInfo =
        peer.connect(attemptDefinition)
      // This logs before the null check, so a missing transport is printed through the safe call
      // as null.
      logger.info(logTag + decrypt(1321447740 - (-28418).toChar().code, -1321447740 - -14863, key.toInt()) +
                  transportInfo?.name)
      if (transportInfo == null) {
        logger.debug {
          logTag + decrypt(1321447740 - (-28419).toChar().code, -1321447740 - -(-20442).toChar().code, key.toInt())
        }
        TransportCreatorHost.finishAttempt(counter, host, resultFuture, token, attempt, logTag, peer, attemptDefinition)
        // The flag is set only after finishAttempt returns, so the finally block chooses the
        // closing message for the missing-session case.
        sessionMissing = true
        return
      }

      // The attempt number is stored on the transport before the host sees it.
      transportInfo.setAttempt(attempt)

      host.registerTransport(logTag, transportInfo)
      // Registration happens before the readiness check, and a transport that is not ready is not
      // unregistered here; the attempt is simply finished.
      if (!host.isTransportReady(logTag, transportInfo)) {
        logger.info(logTag + decrypt(1321447740 - (-28413).toChar().code, -1321447740 - -27119, key.toInt()) +
                    transportInfo.name +
                    decrypt(1321447740 - (-28414).toChar().code, 1321447740 - (-29094).toChar().code, key.toInt()))
        TransportCreatorHost.finishAttempt(counter, host, resultFuture, token, attempt, logTag, peer, attemptDefinition)
        return
      }

      logger.info(logTag + decrypt(1321447740 - (-28408).toChar().code, 1321447740 - (-27778).toChar().code,
                                   key.toInt()) +
                  transportInfo.name +
                  decrypt(1321447740 - (-28409).toChar().code, 1321447740 - (-23284).toChar().code, key.toInt()))

      // CompletableFuture.complete returns false when the future was already completed or
      // cancelled, so only one transport can become the result.
      val completed = resultFuture.complete(transportInfo)

      logger.debug {
        logTag + decrypt(1321447740 - (-28410).toChar().code, -1321447740 - -(-31808).toChar().code, key.toInt()) +
        transportInfo.name +
        decrypt(1321447740 - (-28411).toChar().code, -1321447740 - -(-27526).toChar().code, key.toInt()) +
        completed
      }
      if (!completed) {
        logger.warn(logTag + decrypt(1321447740 - (-28404).toChar().code, -1321447740 - -23174, key.toInt()) +
                    transportInfo.name +
                    decrypt(1321447740 - (-28405).toChar().code, -1321447740 - -23667, key.toInt()))
        // The transport that was too late has its session closed before the attempt is finished,
        // so no connection is left open.
        transportInfo.session.close()
        TransportCreatorHost.finishAttempt(counter, host, resultFuture, token, attempt, logTag, peer, attemptDefinition)
        return
      }

      // The success path is the only one that skips finishAttempt.
      logger.info(logTag + decrypt(1321447740 - (-28406).toChar().code, -1321447740 - -(-32191).toChar().code,
                                   key.toInt()) +
                  transportInfo.name)
    }
    catch (e: Throwable) {
      // The throwable is passed to the logger as well, so the stack trace is kept alongside the
      // peer name and message.
      logger.debug(logTag + decrypt(1321447740 - (-28407).toChar().code, -1321447740 - -19672, key.toInt()) +
                   peer.name +
                   decrypt(1321447740 - (-28400).toChar().code, -1321447740 - -(-23982).toChar().code, key.toInt()) +
                   e.message, e)
      TransportCreatorHost.finishAttempt(counter, host, resultFuture, token, attempt, logTag, peer, attemptDefinition)
    }
    finally {
      // Runs after every return and after the catch, so exactly one closing debug line is logged
      // per execute call.
      if (sessionMissing) {
        logger.debug {
          logTag + decrypt(1321447740 - (-28412).toChar().code, -1321447740 - -(-28890).toChar().code, key.toInt())
        }
      }
      else {
        logger.debug { logTag + decrypt(1321447740 - (-28415).toChar().code, 1321447740 - 16684, key.toInt()) }
      }
    }
  }

  private companion object {
    /**
     * Raw table entries filled by init; decrypt indexes both arrays by the same slot.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Lazily filled cache of decoded entries, the same size as the raw table.
     */
    private val decryptedStrings: Array<String?>

    // Unpacks the encoded string table: two segments of length-prefixed chunks, each with its own key
    init {
      val strings = arrayOfNulls<String>(18)
      var count = 0
      var data = ""
      var dataLength = data.length
      // The first chunk's length is fixed. Each later chunk is preceded by one character holding
      // its length, which the offset++ at the top of the loop skips.
      var chunkLength = 21
      var offset = -1
      var segmentKey = 94
      var lastSegment = false
      while (true) {
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        var position = 0
        do {
          val positionKey = when (position % 7) {
            0 -> 4; 1 -> 21; 2 -> 71; 3 -> 28; 4 -> 72; 5 -> 35; else -> 111
          }
          // Each character is XORed with segmentKey XOR a key cycling every 7 positions; for
          // example, position 8 gives 8 % 7 = 1, so 94 xor 21 = 75 in the first segment.
          chars[position] = (chars[position].code xor (segmentKey xor positionKey)).toChar()
          position++
        }
        while (position < chars.size)
        strings[count++] = String(chars).intern()
        offset += chunkLength
        // While data remains, the length of the next chunk is read from the character at offset
        // before looping.
        if (offset < dataLength) {
          chunkLength = data[offset].code
          continue
        }
        // After the second segment is used up the loop ends; otherwise the state is reset for the
        // second segment with its own first length and key.
        if (lastSegment) {
          break
        }
        data = ""
        dataLength = data.length
        chunkLength = 25
        offset = -1
        segmentKey = 79
        lastSegment = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(18)
    }

    // Decodes an entry of the string table on first use and caches it
    private fun decrypt(id: Int, seed: Int, key: Int): String {
      // Only the low 16 bits are kept, and the result must fall within 0..17 or the array access
      // throws.
      val slot = (id xor key xor 0x6f41) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The low byte of the entry's first character picks a base value from a 256-entry
        // substitution table; the else branch covers 255.
        val base = when (chars[0].code and 0xff) {
          0 -> 139; 1 -> 158; 2 -> 126; 3 -> 187; 4 -> 209; 5 -> 85; 6 -> 255; 7 -> 8
          8 -> 159; 9 -> 133; 10 -> 151; 11 -> 148; 12 -> 33; 13 -> 149; 14 -> 160; 15 -> 37
          16 -> 131; 17 -> 227; 18 -> 19; 19 -> 76; 20 -> 247; 21 -> 120; 22 -> 7; 23 -> 71
          24 -> 97; 25 -> 117; 26 -> 54; 27 -> 254; 28 -> 172; 29 -> 171; 30 -> 52; 31 -> 246
          32 -> 234; 33 -> 153; 34 -> 150; 35 -> 110; 36 -> 191; 37 -> 152; 38 -> 36; 39 -> 102
          40 -> 77; 41 -> 123; 42 -> 213; 43 -> 240; 44 -> 89; 45 -> 24; 46 -> 18; 47 -> 3
          48 -> 72; 49 -> 155; 50 -> 231; 51 -> 60; 52 -> 109; 53 -> 225; 54 -> 226; 55 -> 211
          56 -> 219; 57 -> 173; 58 -> 195; 59 -> 132; 60 -> 62; 61 -> 79; 62 -> 42; 63 -> 69
          64 -> 221; 65 -> 154; 66 -> 48; 67 -> 201; 68 -> 31; 69 -> 86; 70 -> 182; 71 -> 196
          72 -> 78; 73 -> 216; 74 -> 84; 75 -> 75; 76 -> 245; 77 -> 112; 78 -> 145; 79 -> 134
          80 -> 163; 81 -> 57; 82 -> 17; 83 -> 224; 84 -> 21; 85 -> 93; 86 -> 32; 87 -> 236
          88 -> 249; 89 -> 83; 90 -> 91; 91 -> 28; 92 -> 192; 93 -> 217; 94 -> 70; 95 -> 55
          96 -> 237; 97 -> 186; 98 -> 136; 99 -> 162; 100 -> 65; 101 -> 239; 102 -> 252; 103 -> 197
          104 -> 140; 105 -> 6; 106 -> 223; 107 -> 218; 108 -> 214; 109 -> 166; 110 -> 203; 111 -> 88
          112 -> 94; 113 -> 45; 114 -> 242; 115 -> 122; 116 -> 222; 117 -> 87; 118 -> 27; 119 -> 229
          120 -> 183; 121 -> 202; 122 -> 161; 123 -> 147; 124 -> 14; 125 -> 92; 126 -> 167; 127 -> 119
          128 -> 220; 129 -> 128; 130 -> 26; 131 -> 233; 132 -> 68; 133 -> 30; 134 -> 177; 135 -> 135
          136 -> 174; 137 -> 34; 138 -> 95; 139 -> 61; 140 -> 124; 141 -> 142; 142 -> 143; 143 -> 98
          144 -> 10; 145 -> 253; 146 -> 4; 147 -> 51; 148 -> 99; 149 -> 50; 150 -> 238; 151 -> 170
          152 -> 200; 153 -> 40; 154 -> 146; 155 -> 118; 156 -> 212; 157 -> 107; 158 -> 115; 159 -> 235
          160 -> 113; 161 -> 53; 162 -> 228; 163 -> 90; 164 -> 15; 165 -> 178; 166 -> 141; 167 -> 9
          168 -> 130; 169 -> 181; 170 -> 198; 171 -> 250; 172 -> 29; 173 -> 2; 174 -> 1; 175 -> 81
          176 -> 188; 177 -> 23; 178 -> 104; 179 -> 82; 180 -> 207; 181 -> 105; 182 -> 230; 183 -> 189
          184 -> 108; 185 -> 43; 186 -> 248; 187 -> 56; 188 -> 46; 189 -> 5; 190 -> 16; 191 -> 25
          192 -> 13; 193 -> 111; 194 -> 138; 195 -> 11; 196 -> 241; 197 -> 67; 198 -> 194; 199 -> 125
          200 -> 204; 201 -> 12; 202 -> 38; 203 -> 0; 204 -> 179; 205 -> 20; 206 -> 205; 207 -> 193
          208 -> 100; 209 -> 121; 210 -> 144; 211 -> 165; 212 -> 169; 213 -> 168; 214 -> 49; 215 -> 176
          216 -> 35; 217 -> 184; 218 -> 180; 219 -> 185; 220 -> 106; 221 -> 22; 222 -> 96; 223 -> 103
          224 -> 39; 225 -> 206; 226 -> 41; 227 -> 114; 228 -> 58; 229 -> 137; 230 -> 127; 231 -> 190
          232 -> 164; 233 -> 232; 234 -> 64; 235 -> 73; 236 -> 210; 237 -> 243; 238 -> 101; 239 -> 244
          240 -> 80; 241 -> 175; 242 -> 74; 243 -> 156; 244 -> 251; 245 -> 208; 246 -> 59; 247 -> 199
          248 -> 215; 249 -> 63; 250 -> 116; 251 -> 157; 252 -> 129; 253 -> 44; 254 -> 47
          else -> 66
        }
        // The even-position key starts from the low byte of mixed and the odd-position key from
        // the second byte, each minus base and wrapped into 0..255; e.g. 10 - 30 = -20 becomes
        // 236.
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - base
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - base
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions each keep a running key. After each character, that key is
        // rotated right by 3 within 8 bits and XORed with the decoded character, so every output
        // depends on all earlier ones at the same parity.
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
        // Once cached, later calls with the same slot return this string whatever seed they pass.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
