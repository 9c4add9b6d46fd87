/*
 * Keeps a numbered stream of data frames going across transports that can be swapped, so frames
 * lost when a connection drops are sent again on the next one. Outgoing data frames pass through
 * an unbounded outbox to a background coroutine, which records each one as pending and writes it
 * to the current transport's sink. Handshake and close frames skip the queue and are written at
 * once. Each incoming data frame carries an acknowledgement, which trims the pending queue, and a
 * number, which moves the confirmed counter forward. Call setTransport before runSendLoop:
 * runSendLoop exchanges a handshake, drops what the peer already has and sends the rest again,
 * holding a mutex that it shares with the outbox coroutine.
 */
package com.jetbrains.rd.platform.codeWithMe.property

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.jetbrains.rd.platform.codeWithMe.channel.ChannelHandler
import com.jetbrains.rd.platform.codeWithMe.channel.FrameSink
import com.jetbrains.rd.platform.codeWithMe.connection.transport.info.TransportInfo
import com.jetbrains.rd.platform.codeWithMe.connection.reader.frame.CloseFrame
import com.jetbrains.rd.platform.codeWithMe.connection.reader.frame.ConfirmFrame
import com.jetbrains.rd.platform.codeWithMe.connection.reader.frame.DataFrame
import com.jetbrains.rd.platform.codeWithMe.connection.reader.frame.Frame
import com.jetbrains.rd.platform.codeWithMe.connection.reader.frame.FrameFactory
import com.jetbrains.rd.platform.codeWithMe.connection.reader.frame.HandshakeFrame
import com.jetbrains.rd.platform.codeWithMe.settings.connection.ConnectionSettings
import com.jetbrains.rd.platform.codeWithMe.util.launchAndJoinOnTerminationWithSoftCancellation
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.IOException
import java.nio.channels.ClosedChannelException
import java.util.concurrent.CancellationException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.coroutineContext

internal class ReliableFrameTransport(lifetime: Lifetime, name: String, anonymous: Boolean) : ChannelHandler {
    override val name: String = decodeString(1413983160 - 37257, -1413983160 + 25429, 6409505176517L.toInt()) + name

    private val referenceCount = AtomicInteger(1)

    /**
     * Highest frame number accepted from the peer. It is echoed as the acknowledgement in each
     * outgoing data frame and in the handshake, and only advanceConfirmed raises it.
     */
    private val confirmedCount = AtomicInteger(0)
    /**
     * Last number given to an outgoing data frame. The first frame gets 1 because incrementAndGet
     * runs before the value is used.
     */
    private val sentCount = AtomicInteger(0)
    /**
     * Data frames taken from the outbox that the peer has not yet acknowledged, in outbox order.
     * confirmUpTo expects the head to hold the lowest number.
     */
    private val pendingFrames = LinkedBlockingQueue<DataFrame>()
    /**
     * Sum of the sizes of the frames in pendingFrames. addPending and pollPending keep it in step.
     */
    private val pendingBytes = AtomicLong(0)

    // Label shown in the trace and debug messages
    @Suppress("KotlinConstantConditions")
    private val label: String = if (anonymous) "" else ""

    /**
     * The channel is unbounded, so trySend in enqueue fails only after the channel is closed,
     * never for lack of space.
     */
    private val outbox = Channel<DataFrame>(Channel.UNLIMITED)

    /**
     * Transport that new frames are written to. When it is null, frames are only recorded as
     * pending and requireTransport throws.
     */
    private val transport = AtomicReference<TransportInfo?>(null)
    /**
     * The outbox coroutine holds this lock around each write, and runSendLoop holds it around the
     * whole resend, so a new frame cannot be written in the middle of a resend.
     */
    private val sendMutex = Mutex()

    /**
     * Set together with transport. runSendLoop clears it once a full resend on that same transport
     * finishes, and clearTransport clears it too.
     */
    private val lastTransport = AtomicReference<TransportInfo?>(null)

    init {
        // The coroutine runs on the IO dispatcher. The handler passed as the third argument closes
        // the outbox, and then the for loop below ends after draining the frames already queued.
        lifetime.launchAndJoinOnTerminationWithSoftCancellation(
            decodeString(1413983160 - 37258, -1413983160 + 28617, 6409505176517L.toInt()),
            ConnectionSettings.timeout.value,
            { it: Job ->
                outbox.close()
            },
            Dispatchers.IO
        ) {
            for (frame in outbox) {
                // The frame is recorded as pending before any write, so it is kept for resending
                // even when no transport is set or the write fails.
                addPending(frame)
                val currentTransport = transport.get() ?: continue
                sendMutex.withLock {
                    // The transport is read again under the lock. If it was replaced while this
                    // coroutine waited, the frame is skipped here and left to the resend of
                    // pending frames on the new transport.
                    if (transport.get() == currentTransport) {
                        sendWithRetry(frame)
                    }
                }
            }
        }
    }

    /**
     * Throws IllegalStateException, with the handler name in the message, whenever no transport is
     * set, for example after dispose.
     */
    private fun requireTransport(): TransportInfo =
        transport.get() ?: throw IllegalStateException(name + decodeString(-1152891720 + 46349, 1152891720 - 24662, 95428725479465L.toInt()))

    private val frameSink: FrameSink get() = requireTransport().sink

    fun getPendingBytes() = pendingBytes.get()

    /**
     * The outbox coroutine starts writing new frames to this transport at once, before runSendLoop
     * has sent its handshake.
     */
    fun setTransport(transport: TransportInfo) {
        lastTransport.set(transport)
        this.transport.set(transport)
    }

    fun sendBytes(bytes: ByteArray) {
        // Example: after two frames have been sent and peer frames up to 7 have been accepted, the
        // next call builds DataFrame(7, 3, bytes).
        val frameNumber = sentCount.incrementAndGet()
        send(DataFrame(confirmedCount.get(), frameNumber, bytes))
    }

    /**
     * Data frames are queued and written later by the background coroutine. Handshake and close
     * frames are written at once on the caller's thread. Any other frame type is logged as an
     * error and dropped.
     */
    fun send(frame: Frame) {
        val key = 54762853902430L.toInt()
        when (frame) {
            is HandshakeFrame -> handleHandshake(frame)
            is DataFrame -> handleData(frame)
            is CloseFrame -> handleClose(frame)
            else -> log.error(
                decodeString(2020837260 + 49714, 2020837260 + 60982, key) + HandshakeFrame::class.simpleName +
                    decodeString(2020837260 + 49715, -2020837260 - 40506, key) + DataFrame::class.simpleName +
                    decodeString(2020837260 + 49712, 2020837260 + 63478, key) + frame +
                    decodeString(2020837260 + 49713, -2020837260 - 51101, key)
            )
        }
    }

    /**
     * Throws when there is no transport and does nothing when the sink is closed. A close frame is
     * never recorded for resending.
     */
    private fun handleClose(frame: CloseFrame) {
        if (requireTransport().sink.isOpen)
            sendWithRetry(frame)
    }

    /**
     * Follows the same rule as handleClose: the frame is written only while the sink is open and
     * is never recorded as pending.
     */
    private fun handleHandshake(frame: HandshakeFrame) {
        val key = 74305908220006L.toInt()
        if (requireTransport().sink.isOpen) {
            if (log.isTraceEnabled) log.trace(
                name + decodeString(-1320923460 - 36154, 1320923460 + 23934, key) + label +
                    decodeString(-1320923460 - 36153, -1320923460 - 38011, key) + frame
            )
            sendWithRetry(frame)
        }
    }

    private fun handleData(frame: DataFrame) {
        enqueue(frame)
    }

    /**
     * Suspends until the sink yields its next frame. The sink is looked up once, before
     * suspending, so replacing the transport does not redirect a call already waiting.
     */
    suspend fun receiveFrame(): HandshakeFrame {
        val key = 120003391064397L.toInt()
        if (log.isTraceEnabled) log.trace(name + decodeString(2004846720 - 8149, -2004846720 + 24211, key) + transport.get()?.name)
        val frame = try {
            frameSink.receiveNext()
        } catch (t: Throwable) {
            // Every failure is rethrown; only cancellation is kept out of the warning log.
            if (t !is CancellationException) log.warn(t)
            if (log.isTraceEnabled) log.trace(name + decodeString(2004846720 - 8139, -2004846720 + 14792, key))
            throw t
        }
        if (log.isTraceEnabled) log.trace(name + decodeString(2004846720 - 8150, -2004846720 + 21277, key))
        return frame
    }

    /**
     * Returns true when the frame is new and should be delivered, and false for a repeated or
     * older frame.
     */
    fun acceptFrame(frame: DataFrame): Boolean {
        val key = 16896414818200L.toInt()
        if (log.isTraceEnabled) log.trace(
            name + decodeString(13500210 - 207, -13500210 + 21699, key) + label +
                decodeString(13500210 - 206, 13500210 - 10823, key) + frame
        )
        // The acknowledgement is applied before the number check, so even a rejected duplicate
        // still trims the pending queue.
        processAck(frame)
        val accept = advanceConfirmed(frame)
        if (log.isTraceEnabled) log.trace(name + decodeString(13500210 - 205, -13500210 + 31386, key) + accept)
        return accept
    }

    /**
     * Only detaches the transport. The outbox coroutine keeps recording frames as pending until
     * the lifetime ends.
     */
    fun dispose() {
        log.info(name + decodeString(-1158134520 - 58653, -1158134520 - 61813, 54308703256085L.toInt()))
        clearTransport()
    }

    private fun enqueue(frame: DataFrame) {
        checkSendResult(outbox.trySend(frame))
    }

    /**
     * When the channel was closed with a cause, that cause is rethrown to the sender. When it was
     * closed without one, exceptionOrNull is null and the frame is dropped without notice.
     */
    private fun checkSendResult(result: ChannelResult<Unit>) {
        if (result.isSuccess) return
        val exception = result.exceptionOrNull()
        if (exception != null) throw exception
    }

    /**
     * Makes one write attempt. A closed channel or an IOException is logged and swallowed, and any
     * data frame stays pending for a later resend. Any other throwable is logged and rethrown.
     */
    private fun sendWithRetry(frame: Frame) {
        val key = 10307736474961L.toInt()
        if (log.isTraceEnabled) log.trace(
            name + decodeString(-185070840 + 59814, 185070840 - 35317, key) + label +
                decodeString(-185070840 + 59801, -185070840 + 56245, key) + frame
        )

        try {
            frameSink.send(frame)
        } catch (t: Throwable) {
            if (t is ClosedChannelException || t is IOException) {
                log.warn(name + decodeString(-185070840 + 59800, 185070840 - 51702, key) + t.message, t)
                log.warn(name + decodeString(-185070840 + 59803, -185070840 + 40890, key))
            } else {
                log.error(name + decodeString(-185070840 + 59802, -185070840 + 57958, key) + t.message)
                throw t
            }
        }
    }

    private fun processAck(frame: DataFrame) {
        val key = 129156689651812L.toInt()
        if (log.isTraceEnabled) log.trace(decodeString(-1566941850 + 44074, 1566941850 - 63347, key) + frame)
        confirmUpTo(frame.ackNumber)
    }

    /**
     * Example with confirmedCount 4: frame 5 is accepted quietly. Frame 7 logs a gap warning, is
     * accepted and sets the count to 7, so frames 5 and 6 are rejected later. Frame 3 logs both
     * warnings and returns false.
     */
    private fun advanceConfirmed(frame: DataFrame): Boolean {
        val key = 78394641345435L.toInt()

        // Warns about any number other than the next expected one, whether a gap or a repeat, but
        // does not reject the frame.
        if (confirmedCount.get() + 1 != frame.number) {
            log.warn(
                name + decodeString(-1396681920 - 51410, -1396681920 - 33371, key) + label +
                    decodeString(-1396681920 - 51411, -1396681920 - 37618, key) + (confirmedCount.get() + 1) +
                    decodeString(-1396681920 - 51412, -1396681920 - 24051, key) + frame.number
            )
        }

        // Only a larger number moves the counter, so the count never decreases.
        if (confirmedCount.get() < frame.number) {
            if (log.isTraceEnabled) log.trace(
                name + decodeString(-1396681920 - 51437, -1396681920 - 42535, key) + confirmedCount.get() +
                    decodeString(-1396681920 - 51438, -1396681920 - 29067, key) + frame.number
            )
            confirmedCount.set(frame.number)
            return true
        }

        log.warn(
            name + decodeString(-1396681920 - 51439, 1396681920 + 35952, key) + confirmedCount.get() +
                decodeString(-1396681920 - 51440, 1396681920 + 32653, key) + frame.number +
                decodeString(-1396681920 - 51433, 1396681920 + 31754, key)
        )

        return false
    }

    /**
     * Writes through whatever transport is currently stored and stops resending as soon as that
     * differs from originalTransport.
     */
    suspend fun runSendLoop(originalTransport: TransportInfo) {
        val key = 51951101126044L.toInt()
        val queueSize = pendingFrames.size
        log.info(name + decodeString(-823250670 - 27841, 823250670 + 35302, key) + queueSize)

        // The handshake carries the number of the last peer frame accepted, which tells the peer
        // where to resume.
        val handshake = FrameFactory.create(confirmedCount.get())
        send(handshake)
        val response = receiveFrame()
        // Any reply other than a ConfirmFrame fails with IllegalStateException. The check also
        // narrows response so that confirmedNumber can be read.
        check(response is ConfirmFrame) { decodeString(-823250670 - 27840, 823250670 + 12727, key) + response }
        if (log.isDebugEnabled) log.debug(
            name + decodeString(-823250670 - 27839, 823250670 + 21613, key) + response.confirmedNumber,
            null
        )
        // Example: with pending frames 3, 4, 5 and 6 and a confirmed number of 4, frames 5 and 6
        // remain to be sent again.
        confirmUpTo(response.confirmedNumber)
        // Holding the lock for the whole loop keeps the outbox coroutine from writing new frames
        // between resent ones.
        sendMutex.withLock {
            pendingFrames.forEachIndexed { index, frame ->
                if (log.isDebugEnabled) log.debug(
                    name + decodeString(-823250670 - 27830, -823250670 - 40240, key) + (index + 1) +
                        decodeString(-823250670 - 27829, 823250670 + 44174, key) + label +
                        decodeString(-823250670 - 27828, 823250670 + 24785, key) + frame,
                    null
                )
                // Stop resending once the transport was replaced or the coroutine was cancelled
                if (transport.get() != originalTransport || !coroutineContext.isActive) return
                // A failure is logged and the loop moves on to the next frame. Frames are not
                // removed here; they stay pending until acknowledged.
                runCatching { sendWithRetry(frame) }.getOrLogException(log)
            }
            // Reached only when every pending frame was tried, because the return inside
            // forEachIndexed leaves runSendLoop entirely. After an early stop, lastTransport stays
            // set, while the inline withLock still releases the mutex.
            lastTransport.compareAndExchange(originalTransport, null)
        }
    }

    /**
     * Removes frames from the head up to and including the given number and stops at the first
     * larger one. Example: with pending frames 3, 4, 5 and 6, a value of 5 removes 3, 4 and 5, and
     * a value of 2 or 0 removes nothing.
     */
    private fun confirmUpTo(remoteFrameConfirmedNumber: Int) {
        val key = 106500115672096L.toInt()
        while (pendingFrames.isNotEmpty()) {
            val f = peekPending()
            if (f.number == remoteFrameConfirmedNumber) {
                pollPending()
                return
            }
            // The head is already past the confirmed number, so it and every frame after it are
            // still unacknowledged.
            if (f.number >= remoteFrameConfirmedNumber) {
                if (log.isTraceEnabled) log.trace(
                    name + decodeString(2106557040 + 52069, 2106557040 + 38126, key) + label +
                        decodeString(2106557040 + 52086, -2106557040 - 63576, key) + remoteFrameConfirmedNumber +
                        decodeString(2106557040 + 52087, -2106557040 - 48106, key) + f.number +
                        decodeString(2106557040 + 52071, 2106557040 + 45190, key) + remoteFrameConfirmedNumber
                )
                return
            }
            if (log.isTraceEnabled) log.trace(
                name + decodeString(2106557040 + 52069, 2106557040 + 38126, key) + label +
                    decodeString(2106557040 + 52084, -2106557040 - 48815, key) + remoteFrameConfirmedNumber +
                    decodeString(2106557040 + 52085, -2106557040 - 54750, key) + f.number +
                    decodeString(2106557040 + 52071, 2106557040 + 45190, key) + remoteFrameConfirmedNumber
            )
            // The head is older than the confirmed number, so it is acknowledged as well.
            pollPending()
        }
    }

    private fun addPending(frame: DataFrame) {
        val key = 34558781479657L.toInt()
        if (log.isTraceEnabled) log.trace(name + decodeString(1474668570 - 60649, -1474668570 + 56403, key) + frame)
        pendingFrames.offer(frame)
        pendingBytes.addAndGet(frame.size.toLong())
    }

    /**
     * poll returns null on an empty queue, which would fail at frame.size. Callers check
     * isNotEmpty first.
     */
    private fun pollPending(): DataFrame {
        val frame = pendingFrames.poll()
        pendingBytes.addAndGet(-frame.size.toLong())
        return frame
    }

    private fun peekPending(): DataFrame {
        return pendingFrames.peek()
    }

    /**
     * After this, requireTransport throws, while the outbox coroutine goes on recording frames as
     * pending.
     */
    private fun clearTransport() {
        transport.set(null)
        lastTransport.set(null)
    }

    companion object {
        private val log = Logger.getInstance(ReliableFrameTransport::class.java)
        /**
         * Both arrays have 51 slots. Any index computed in decodeString must fall between 0 and
         * 50.
         */
        private val encryptedStrings = arrayOfNulls<String>(51)
        private val decryptedStrings = arrayOfNulls<String>(51)

        private val SEGMENT_MASKS = intArrayOf(102, 92, 82, 52, 58, 9, 87)

        private val DECODE_TABLE = intArrayOf(
            15, 133, 234, 183, 126, 241, 69, 226, 179, 49, 182, 115, 245, 203, 98, 10, 5, 154, 33, 147,
            106, 237, 6, 215, 123, 56, 47, 164, 12, 58, 228, 63, 161, 136, 128, 141, 25, 116, 94, 75,
            135, 169, 8, 248, 252, 79, 80, 122, 144, 129, 205, 84, 139, 4, 202, 187, 219, 92, 14, 88,
            243, 68, 19, 96, 250, 247, 213, 38, 11, 108, 45, 162, 44, 137, 180, 103, 52, 114, 214, 67,
            209, 77, 85, 251, 83, 17, 149, 66, 170, 142, 112, 93, 0, 185, 82, 217, 32, 155, 55, 104,
            46, 212, 111, 81, 254, 230, 236, 87, 50, 1, 18, 204, 124, 41, 16, 222, 167, 127, 121, 246,
            198, 134, 174, 26, 53, 239, 99, 145, 168, 184, 153, 148, 36, 39, 240, 29, 143, 210, 31, 253,
            27, 9, 37, 100, 71, 224, 255, 178, 235, 191, 194, 163, 146, 151, 238, 43, 42, 231, 195, 48,
            2, 28, 51, 188, 208, 220, 156, 157, 62, 166, 200, 13, 193, 90, 225, 102, 207, 206, 177, 72,
            199, 131, 211, 61, 175, 21, 125, 173, 152, 57, 216, 201, 113, 64, 130, 78, 150, 242, 233, 3,
            132, 101, 59, 95, 118, 227, 23, 229, 76, 172, 65, 221, 110, 223, 190, 117, 60, 34, 181, 7,
            249, 22, 40, 158, 91, 165, 186, 196, 74, 109, 119, 20, 140, 159, 232, 160, 176, 89, 105, 244,
            171, 30, 107, 218, 86, 192, 138, 54, 35, 97, 24, 73, 120, 189, 70, 197
        )

        init {
            val count = unpackStrings("", 8, 90, 0)
            unpackStrings("", 9, 106, count)
        }

        // Splits a packed table into length-prefixed segments, unmasks each one and stores it from index start on
        private fun unpackStrings(packed: String, firstLength: Int, key: Int, start: Int): Int {
            // count is the next free slot. Passing the first call's result as start makes the
            // second call append after it.
            var count = start
            var length = firstLength
            var position = 0
            while (true) {
                val chars = packed.substring(position, position + length).toCharArray()
                for (j in chars.indices) {
                    // Example: with key 90 and the first mask 102, the first character is xored
                    // with 90 xor 102 = 60.
                    chars[j] = (chars[j].code xor (key xor SEGMENT_MASKS[j % 7])).toChar()
                }
                encryptedStrings[count++] = String(chars).intern()
                position += length
                if (position >= packed.length) return count
                // After the first segment, each segment's length is the code of the character just
                // before it. Unpacking ends once position reaches the end of the packed text.
                length = packed[position].code
                position++
            }
        }

        // Decodes an entry of the string table once and caches the result
        private fun decodeString(id: Int, seed: Int, key: Int): String {
            // Only the low 16 bits of id xor key xor the fixed constant pick the slot.
            val index = (id xor key xor 0x61e8) and 0xffff
            // Once a slot is filled, later calls return it whatever seed they pass.
            if (decryptedStrings[index] == null) {
                val chars = encryptedStrings[index]!!.toCharArray()
                // The low byte of the first character picks a DECODE_TABLE entry, which is
                // subtracted from both starting keys. A result below zero wraps by adding 256.
                val shift = DECODE_TABLE[chars[0].code and 0xff]
                val mixed = seed xor key
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) evenKey += 256
                // evenKey starts from bits 0–7 of seed xor key, and oddKey starts from bits 8–15.
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) oddKey += 256
                for (i in chars.indices) {
                    val c1 = chars[i]
                    if (i % 2 == 0) {
                        chars[i] = (c1.code xor evenKey).toChar()
                        // Each key is rotated right three bits within a byte and then xored with
                        // the character just produced, so each output depends on the outputs
                        // before it. For example, a key of 1 becomes 32 before the xor.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (c1.code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                decryptedStrings[index] = String(chars).intern()
            }
            return decryptedStrings[index]!!
        }
    }
}
