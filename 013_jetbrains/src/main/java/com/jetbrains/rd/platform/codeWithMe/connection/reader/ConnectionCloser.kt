/*
 * Runs a read loop that takes frames from the transport's channel and queues them until the
 * calling scope is cancelled, the channel closes, a read returns null or an exception ends the
 * loop. After the loop it closes the byte channel, the send channel and the error channel, in that
 * order, each in its own try block. Every log line is built from the transport name plus a text
 * fetched through decodeString. decodeString reads a small table that the companion's init fills
 * once and caches each decoded entry.
 */
package com.jetbrains.rd.platform.codeWithMe.connection.reader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import tlschannel.NeedsReadException
import java.io.IOException
import java.nio.channels.ClosedByInterruptException
import java.nio.channels.ClosedChannelException
import java.util.concurrent.CancellationException

internal class ConnectionCloser(private val transport: ByteChannelTransport) {
  /**
   * As an extension on CoroutineScope, isActive below reads the receiver scope's job, so this must
   * be called with a scope as receiver. It returns only after all three close attempts have run.
   */
  suspend fun CoroutineScope.close() {
    val logger = transport.logger
    logger.info(transport.name + decodeString(-628611720 - 61400, -628611720 - 60159, SEED.toInt()))
    try {
      // Both conditions are checked before each read, so cancellation or a closed channel stops
      // the loop only between frames.
      while (isActive && transport.channel.isOpen) {
        val obj = transport.readFrame()
        // A null frame counts as the normal end of the stream and leads straight to the cleanup
        // below.
        if (obj == null) {
          logger.info(transport.name + decodeString(-628611720 - 61399, -628611720 - 46018, SEED.toInt()))
          break
        }
        // Each non-null frame is handed on in the order it was read.
        transport.enqueueFrame(obj)
      }
    }
    catch (ex: CancellationException) {
      // Coroutine cancellation is caught here rather than propagated, so the cleanup still runs.
      // This case and the next four only log an info line, and none of them reaches the error
      // channel.
      logger.info(transport.name + decodeString(-628611720 - 61398, 628611720 + 59918, SEED.toInt()))
    }
    catch (ex: ClosedByInterruptException) {
      logger.info(transport.name + decodeString(-628611720 - 61397, -628611720 - 55426, SEED.toInt()))
    }
    catch (ex: InterruptedException) {
      logger.info(transport.name + decodeString(-628611720 - 61396, 628742790 - 65402, SEED.toInt()))
    }
    catch (ex: ClosedChannelException) {
      logger.info(transport.name + decodeString(-628611720 - 61395, -628611720 - 46134, SEED.toInt()))
    }
    catch (ex: NeedsReadException) {
      logger.info(transport.name + decodeString(-628611720 - 61394, -628742790 + 55976, SEED.toInt()))
    }
    catch (throwable: Throwable) {
      // Every other throwable is logged with its message, even when that message is null.
      logger.info(transport.name + decodeString(-628611720 - 61393, 628611720 + 48606, SEED.toInt()) + throwable.message)
      val msg = throwable.message
      // Only throwables whose message is non-null and lacks the filtered text are reported
      // further. Any other throwable stops at the info log above.
      if (msg != null && !msg.contains(decodeString(-628611720 - 61392, -628742790 + 63753, SEED.toInt()))) {
        // IOExceptions skip the error-level log but are still logged at info level and queued
        // below.
        if (throwable !is IOException) {
          logger.error(transport.name + decodeString(-628611720 - 61391, 628611720 + 48554, SEED.toInt()) + msg, throwable)
        }
        logger.info(transport.name + decodeString(-628611720 - 61390, -628611720 - 52072, SEED.toInt()) + msg)
        // The error is queued before errorChannel is closed further down, so a reader of that
        // channel can still get it.
        transport.enqueueError(throwable)
      }
    }
    try {
      // Logs the channel's hash code and open state just before it is closed.
      logger.info(transport.name + decodeString(-628611720 - 61389, -628611720 - 58880, SEED.toInt()) + transport.channel.hashCode() + decodeString(-628611720 - 61388, -628611720 - 56516, SEED.toInt()) + transport.channel.isOpen + "")
      // Closing here leaves the channel closed however the loop ended. Failures are swallowed so
      // that the two later closes still run.
      transport.channel.close()
    }
    catch (throwable: Throwable) {
    }
    try {
      logger.info(transport.name + decodeString(-628611720 - 61387, -628742790 + 58642, SEED.toInt()))
      transport.sendChannel.close()
    }
    catch (throwable: Throwable) {
    }
    try {
      logger.info(transport.name + decodeString(-628611720 - 61386, -628742790 + 65028, SEED.toInt()))
      transport.errorChannel.close()
    }
    catch (throwable: Throwable) {
    }
  }
  companion object {
    /**
     * Each call site truncates SEED with toInt, which keeps only its low 32 bits.
     */
    private const val SEED: Long = 11316610146844L
    /**
     * Cycled per character during init, with the character position taken mod the array size.
     */
    private val KEYS: IntArray = intArrayOf(
      0x00000059, 0x00000054, 0x00000019,
      0x00000032, 0x00000016, 0x0000004b,
      0x00000050
    )

    /**
     * Indexed by the low byte of an encoded entry's first character. getOrElse supplies a fallback
     * for an index past the end.
     */
    private val BASES: IntArray = intArrayOf(
      0x000000cb, 0x000000c9, 0x000000a8,
      0x00000096, 0x0000003f, 0x00000093,
      0x00000047, 0x000000c1, 0x0000009a,
      0x000000e3, 0x000000b7, 0x00000057,
      0x0000000b, 0x000000bb, 0x000000fc,
      0x00000063, 0x00000020, 0x00000050,
      0x00000021, 0x00000037, 0x0000008e,
      0x000000c0, 0x00000059, 0x00000043,
      0x000000d8, 0x000000cf, 0x0000005c,
      0x00000023, 0x0000001a, 0x000000a5,
      0x0000004a, 0x0000003a, 0x000000d2,
      0x000000f2, 0x0000004f, 0x00000071,
      0x0000006a, 0x00000026, 0x00000073,
      0x000000b8, 0x000000c8, 0x00000053,
      0x000000e8, 0x000000a6, 0x0000006c,
      0x0000001b, 0x000000d6, 0x00000027,
      0x0000003d, 0x0000007c, 0x0000008c,
      0x00000038, 0x0000007e, 0x0000003b,
      0x00000058, 0x000000d3, 0x00000008,
      0x000000b2, 0x0000009e, 0x0000002d,
      0x00000049, 0x00000090, 0x0000006d,
      0x00000019, 0x000000b4, 0x00000003,
      0x00000068, 0x00000004, 0x0000001d,
      0x00000092, 0x000000ea, 0x000000dd,
      0x000000a0, 0x000000ce, 0x000000b0,
      0x0000009b, 0x00000032, 0x00000045,
      0x00000086, 0x00000078, 0x00000034,
      0x000000da, 0x0000007b, 0x00000080,
      0x000000f4, 0x00000042, 0x00000084,
      0x000000ae, 0x00000098, 0x0000004b,
      0x00000054, 0x000000fb, 0x00000062,
      0x000000f3, 0x000000a4, 0x000000e0,
      0x000000c4, 0x000000a7, 0x000000f5,
      0x00000016, 0x000000c5, 0x0000003e,
      0x000000db, 0x000000ed, 0x0000003c,
      0x0000006b, 0x000000bf, 0x000000c3,
      0x0000005e, 0x0000009f, 0x00000025,
      0x00000065, 0x00000094, 0x000000e4,
      0x00000031, 0x0000001c, 0x000000d5,
      0x0000004c, 0x00000067, 0x00000052,
      0x00000001, 0x00000099, 0x00000009,
      0x00000095, 0x000000e9, 0x000000f8,
      0x0000004d, 0x00000056, 0x000000bd,
      0x0000006f, 0x0000000a, 0x00000005,
      0x00000051, 0x0000008b, 0x000000cd,
      0x00000097, 0x000000f1, 0x000000a1,
      0x000000f9, 0x00000083, 0x00000002,
      0x00000018, 0x00000087, 0x00000060,
      0x0000008a, 0x00000010, 0x000000dc,
      0x00000069, 0x000000d7, 0x00000070,
      0x000000f7, 0x00000077, 0x00000036,
      0x00000048, 0x00000007, 0x0000005f,
      0x000000ad, 0x0000005b, 0x00000074,
      0x00000091, 0x000000ab, 0x00000041,
      0x0000000e, 0x000000e7, 0x000000aa,
      0x0000002c, 0x000000bc, 0x0000007d,
      0x00000079, 0x000000d4, 0x000000ac,
      0x00000017, 0x000000fe, 0x000000d1,
      0x000000ee, 0x0000005d, 0x0000006e,
      0x000000af, 0x0000002b, 0x00000044,
      0x00000064, 0x000000df, 0x00000061,
      0x000000b5, 0x00000040, 0x00000013,
      0x00000030, 0x000000c7, 0x000000b3,
      0x00000011, 0x0000005a, 0x0000002a,
      0x0000001f, 0x00000033, 0x0000009d,
      0x000000de, 0x000000fd, 0x00000022,
      0x00000028, 0x000000a3, 0x000000c6,
      0x0000008d, 0x000000ba, 0x000000b6,
      0x000000c2, 0x00000012, 0x00000076,
      0x000000a9, 0x00000075, 0x00000089,
      0x00000029, 0x00000015, 0x000000f6,
      0x00000035, 0x000000ca, 0x000000ff,
      0x0000002f, 0x00000081, 0x00000006,
      0x000000cc, 0x00000039, 0x00000088,
      0x00000046, 0x0000000f, 0x00000014,
      0x000000a2, 0x000000ec, 0x000000e1,
      0x0000007a, 0x000000e5, 0x00000082,
      0x0000000c, 0x000000f0, 0x00000000,
      0x000000b1, 0x000000ef, 0x00000024,
      0x000000eb, 0x000000b9, 0x000000d0,
      0x000000be, 0x00000072, 0x000000e2,
      0x000000fa, 0x0000001e, 0x0000009c,
      0x0000007f, 0x000000e6, 0x00000066,
      0x00000085, 0x0000000d, 0x0000004e,
      0x0000008f, 0x0000002e, 0x00000055
    )

    /**
     * Filled by init in order. A decode index must map to a slot that exists here and that init
     * has filled.
     */
    private var encodedStrings: Array<String?> = arrayOfNulls(0x00000010)
    /**
     * A null slot means the entry has not been decoded yet.
     */
    private var decodedStrings: Array<String?> = arrayOfNulls(0x00000010)


    // Lazily decodes the table entry selected by index and caches the result.
    private fun decodeString(index: Int, salt: Int, seed: Int): String {
      // The slot is index xor seed xor a constant, masked to 16 bits, so the result has to fall
      // within the 16 slots.
      val hash: Int = (index xor seed xor 0x000017bc) and 0x0000ffff
      if (decodedStrings[hash] == null) {
        var idx: Int = 0
        val enc: CharArray = encodedStrings[hash]!!.toCharArray()
        val id: Int = enc[0].code and 0x000000ff
        // The first character of the entry picks the base that is subtracted from both starting
        // keys.
        val o = BASES.getOrElse(id) { 0x000000d9 }
        val v: Int = salt xor seed
        // Both starting keys come from salt xor seed: b from its low byte, a from its next byte.
        // Each is reduced by o and wrapped into 0..255. For example, a low byte of 0x10 with o =
        // 0x20 gives -0x10, which wraps to 0xF0.
        var b: Int = (v and 0x000000ff) - o
        if (b < 0x00000000) {
          b += 0x00000100
        }
        var a: Int = ((v and 0x0000ffff) ushr 0x00000008) - o
        if (a < 0x00000000) {
          a += 0x00000100
        }

        while (idx < enc.size) {
          // Even positions use key b and odd positions use key a, so each output character depends
          // on the earlier characters of the same parity.
          if ((idx % 2) == 0x00000000) {
            enc[idx] = (enc[idx].code xor b).toChar()
            // Kotlin's infix operators share one precedence and group from the left. This
            // evaluates as (((b ushr 3) or (b shl 5)) xor code) and 0xff, which keeps the key in
            // 0..255.
            b = b ushr 0x00000003 or (b shl 0x00000005) xor enc[idx].code and 0x000000ff
          }
          else {
            enc[idx] = (enc[idx].code xor a).toChar()
            a = a ushr 0x00000003 or (a shl 0x00000005) xor enc[idx].code and 0x000000ff
          }
          idx += 0x00000001
        }
        // After the first decode, later calls that map to this slot return the cached string
        // whatever salt they pass.
        decodedStrings[hash] = String(enc).intern()
      }
      return decodedStrings[hash]!!
    }

    // Fills the string table from two length-prefixed blobs, each with its own key.
    init {
      // Counts the slots filled so far. The two blobs together must not hold more than 16 chunks.
      var hash: Int = 0
      var encBlob: String = ""
      var len: Int = encBlob.length
      // The first chunk's length is given here. Each later chunk's length is the character just
      // before that chunk.
      var chunkSize: Int = 43
      var keyIndex: Int = -1
      var localKey: Int = 78
      var secondPart: Boolean = false
      while (true) {
        keyIndex += 0x00000001
        // keyIndex starts at -1 and is advanced once more at the top of each pass, which steps
        // over the length character.
        val chunk: String = encBlob.substring(keyIndex, (keyIndex + chunkSize))
        val decryptedChars: CharArray = chunk.toCharArray()
        for (i in decryptedChars.indices) {
          // Each character is XORed with localKey xor a KEYS entry. The KEYS position restarts at
          // 0 for every chunk.
          decryptedChars[i] = (decryptedChars[i].code xor (localKey xor KEYS[i.mod(KEYS.size)])).toChar()
        }
        val decrypted: String = String(decryptedChars).intern()
        encodedStrings[hash++] = decrypted
        keyIndex += chunkSize
        if (keyIndex < len) {
          // Reads the next chunk's length from the character at the end of the current chunk.
          chunkSize = encBlob.get(keyIndex).code
          continue
        }
        if (secondPart) {
          break
        }
        // Switches to the second blob with its own first-chunk length and key. The flag ends the
        // loop after that blob.
        encBlob = ""
        len = encBlob.length
        chunkSize = 51
        keyIndex = -1
        localKey = 54
        secondPart = true
      }
      // Replaces the decode cache with empty slots, so every entry is decoded on first use.
      decodedStrings = arrayOfNulls(0x00000010)
    }
  }
}
