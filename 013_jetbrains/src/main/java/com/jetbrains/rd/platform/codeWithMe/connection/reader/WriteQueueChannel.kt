/*
 * Wraps a byte channel so that writes return at once and a daemon thread sends the bytes later,
 * while reads, isOpen and close go straight to the wrapped channel. write copies each buffer onto
 * a blocking queue. The flusher thread polls that queue, waits flushIntervalMs, and sends the
 * polled buffer plus everything else queued in one gathering write. A failure that the write path
 * records in an atomic reference stops the flusher and is rethrown from later write calls. Ending
 * the lifetime stops the thread from a pool task, and log text comes from a companion string table
 * that is decoded lazily and cached.
 */
package com.jetbrains.rd.platform.codeWithMe.connection.reader

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.trace
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.platform.codeWithMe.channel.ChannelHandler
import com.jetbrains.rd.platform.util.copyRemaining
import com.jetbrains.rd.util.RdDefaultErrorLoggerHolder
import com.jetbrains.rd.util.error
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import tlschannel.NeedsWriteException
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.nio.channels.ClosedByInterruptException
import java.nio.channels.ClosedChannelException
import java.nio.channels.GatheringByteChannel
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread
import kotlin.time.Duration
import kotlin.time.DurationUnit

/**
 * Channel that queues written buffers and flushes them to [channel] from a dedicated thread.
 */
class WriteQueueChannel<T>(private val lifetime: Lifetime, private val channelName: String, private val channel: T, private val flushIntervalMs: Duration) : ChannelHandler, ByteChannel where T : ByteChannel, T : GatheringByteChannel {
    /**
     * Unbounded FIFO shared by write callers and the flusher thread, so put never blocks and
     * buffers leave in the order they were queued.
     */
    private val queue: BlockingQueue<ByteBuffer> = LinkedBlockingQueue()
    /**
     * Only handleFailure sets this; once it is non-null the flush loop exits and every later write
     * throws the stored throwable.
     */
    private val failure: AtomicReference<Throwable?> = AtomicReference()
    private val displayName: String = decode(1996458240 - 28922, -1996458240 - -11015, 121249225280321L.toInt()) + channelName

    init {
        // The thread is a daemon, so it does not keep the JVM running, and priority 10 is the
        // highest Java thread priority.
        val flushThread = thread(isDaemon = true, name = decode(1996458240 - 28927, -1996458240 - -21701, 121249225280321L.toInt()) + channelName, priority = 10) {
            LoggerHolder.log.debug(decode(-1536271470 - 1315, -1536271470 - -3367, 124529818060092L.toInt()) + channelName + decode(-1536271470 - 1330, -1536271470 - -6768, 124529818060092L.toInt()))
            try {
                // The loop stops only on a recorded failure or an interrupt; an empty queue just
                // makes poll time out after one second and the loop runs again.
                while (failure.get() == null && !Thread.currentThread().isInterrupted) {
                    LoggerHolder.log.trace { name + decode(-1536271470 - 1329, 1536271470 + 1460, 124529818060092L.toInt()) }
                    val firstBuf = queue.poll(1000, TimeUnit.MILLISECONDS)
                    LoggerHolder.log.trace { name + decode(-1536271470 - 1328, -1536271470 - 22793, 124529818060092L.toInt()) + queue.size }
                    // This sleep runs after every poll, even an empty one, so writes made during
                    // the pause join the same batch; an interrupt here throws InterruptedException
                    // and ends the thread.
                    Thread.sleep(flushIntervalMs.toLong(DurationUnit.MILLISECONDS))
                    // A null firstBuf still drains the queue, so buffers queued after a timed-out
                    // poll are sent in this pass.
                    writeBuffers(firstBuf)

                    // Drain the whole queue before waiting for the next poll
                    while (!queue.isEmpty() && failure.get() == null) {
                        writeBuffers()
                    }
                }

            }
            catch (e: InterruptedException) {
                LoggerHolder.log.debug { name + decode(-1536271470 - 1327, 1536271470 + 15259, 124529818060092L.toInt()) }
            }
            catch (e: Throwable) {
                LoggerHolder.log.error(name + decode(-1536271470 - 1326, 1536271470 + 17593, 124529818060092L.toInt()) + e.message, e)
            }
            LoggerHolder.log.debug { name + decode(-1536271470 - 1325, -1536271470 - 16882, 124529818060092L.toInt()) }
        }
        // The stop is registered only while the lifetime is still alive, and it runs on
        // termination.
        lifetime.onTerminationIfAlive {
            stopFlusherAsync(flushThread)
        }
    }

    /**
     * Runs the shutdown on the application executor so the lifetime termination callback does not
     * block for up to a second in joins.
     */
    private fun stopFlusherAsync(flushThread: Thread) {
        LoggerHolder.log.trace { name + decode(-1650957720 + -(-5342).toChar().code, -1651088790 - -(-3263).toChar().code, 28576068461586L.toInt()) }
        AppExecutorUtil.getAppExecutorService().execute {
            val errorLogger = RdDefaultErrorLoggerHolder.defaultErrorLogger
            try {
                // Give the flusher a chance to finish, then interrupt it
                flushThread.join(500)
                flushThread.interrupt()

                // After the interrupt the thread gets another 500 ms to leave its sleep, poll or
                // write; if it is still alive, only a warning is logged.
                flushThread.join(500)
                if (flushThread.isAlive)
                    LoggerHolder.log.warn(name + decode(-505012710 + -(-30037).toChar().code, 505012710 + 25464, 95542052519989L.toInt()))
            }
            catch (e: Throwable) {
                errorLogger.error(decode(-505012710 + -(-30036).toChar().code, -505012710 - 29690, 95542052519989L.toInt()) + "${e.javaClass.name} ${e.message}", e)
            }
        }
    }

    override val name: String get() = displayName

    /**
     * Closes the wrapped channel at once; buffers still queued stay in the queue, and the next
     * write throws ClosedChannelException.
     */
    override fun close() {
        LoggerHolder.log.trace { name + decode(1898548950 - 3110, 1898548950 + 23878, 32592608236018L.toInt()) }
        channel.close()
    }

    override fun isOpen(): Boolean = channel.isOpen

    override fun read(dst: ByteBuffer): Int = channel.read(dst)

    // Queue src buffer, to be flushed in flusher thread.
    override fun write(src: ByteBuffer): Int {
        // The returned count only means the bytes were queued, so rejecting here is the last point
        // where a caller learns that its data will not be sent.
        if (!isOpen || lifetime.isNotAlive) {
            LoggerHolder.log.trace { name + decode(-55311540 - -11059, 55311540 - 22925, 138353836801330L.toInt()) + isOpen + decode(-55311540 - -11056, 55311540 - 2327, 138353836801330L.toInt()) + lifetime.isAlive }
            throw ClosedChannelException()
        }

        val currentFailure = failure.get()
        if (currentFailure != null) {
            LoggerHolder.log.trace { name + decode(-55311540 - -11057, 55311540 - 21020, 138353836801330L.toInt()) }
            throw currentFailure
        }
        val bufLength = src.remaining()
        // An empty source buffer is never queued, so the flusher never sees zero-length entries
        // from write.
        if (bufLength <= 0) return 0

        // Copy the buffer to avoid buffer reuse by the caller
        queue.put(ByteBuffer.wrap(src.copyRemaining()))
        LoggerHolder.log.trace { name + decode(-55311540 - -11054, 55311540 - 20726, 138353836801330L.toInt()) + bufLength + decode(-55311540 - -11055, -55311540 - -4526, 138353836801330L.toInt()) }
        return bufLength
    }

    // Writes the given buffer together with everything queued so far in a single gathering write
    private fun writeBuffers(firstBuf: ByteBuffer? = null) {
        // firstBuf goes in first and drainTo appends the rest in queue order, which keeps bytes in
        // the order write accepted them.
        val bufs = arrayListOf<ByteBuffer>()
        if (firstBuf != null)
            bufs.add(firstBuf)
        queue.drainTo(bufs)
        // Returns when there was nothing to poll or drain, so no write call is made on the
        // channel.
        if (bufs.isEmpty()) return

        try {
            val bufArray = bufs.toTypedArray()
            LoggerHolder.log.trace { name + decode(820367130 + 32117, -820367130 - 29704, 13841859207109L.toInt()) + bufs.sumOf { it.remaining() } + decode(820367130 + 32116, 820367130 + 27786, 13841859207109L.toInt()) }
            while (bufs.any { it.hasRemaining() }) {  // Because of possible partial writes
                // A gathering write can stop part way; for example, with three 100-byte buffers
                // and a 150-byte write, the first is consumed and the second has 50 left, so the
                // loop writes again.
                channel.write(bufArray)
            }
        }
        catch (t: ClosedByInterruptException) {
            handleWriteFailure(t, bufs)
        }
        catch (t: InterruptedException) {
            handleWriteFailure(t, bufs)
        }
        catch (t: ClosedChannelException) {
            handleWriteFailure(t, bufs)
        }
        catch (t: NeedsWriteException) {
            handleWriteFailure(t, bufs)
        }
        catch (t: Throwable) {
            // Only this generic branch can record the failure, which stops the flusher; the
            // specific exception types above only close the channel.
            handleFailure(t)
            handleWriteFailure(t, bufs)
        }
    }

    /**
     * Logs the error, warns if any batched buffer still has bytes that were never sent, and closes
     * the channel unless it is already closed.
     */
    private fun handleWriteFailure(t: Throwable, bufs: List<ByteBuffer>) {
        LoggerHolder.log.warn(name + decode(790221030 + (-19048).toChar().code, -790221030 + -(-8983).toChar().code, 117981961327915L.toInt()), t)

        if (bufs.any { it.hasRemaining() })
            LoggerHolder.log.warn(name + decode(790221030 + (-19049).toChar().code, 790352100 - (-6879).toChar().code, 117981961327915L.toInt()))

        if (!isOpen) {
            // Already closed - ignore error
            return
        }
        LoggerHolder.log.info(name + decode(790221030 + (-19050).toChar().code, 790221030 + (-20278).toChar().code, 117981961327915L.toInt()))
        // Closing makes every later write throw ClosedChannelException, even though no failure was
        // recorded.
        close()
    }

    /**
     * If the message contains the pool text at this index, ignoring case, the error is only logged
     * with the open state; any other throwable is stored as the channel failure.
     */
    private fun handleFailure(t: Throwable) {
        val msg = t.message
        if (msg != null && msg.contains(decode(1518052740 - 13276, 1518052740 - (-30704).toChar().code, 81770364330744L.toInt()), true)) {
            LoggerHolder.log.warn(name + decode(1518052740 - 13275, -1518052740 - -32153, 81770364330744L.toInt()) + isOpen)
        }
        else {
            LoggerHolder.log.warn(name + decode(1518052740 - 13274, 1518052740 - 15424, 81770364330744L.toInt()), t)
            failure.set(t)
        }
    }

    companion object {
        // Per-position masks of the packed string pool
        private val POOL_MASK = intArrayOf(46, 11, 46, 54, 8, 10, 122)

        // Key offsets chosen by the first character of a pool entry
        private val CHAR_SHIFT = intArrayOf(
            209, 46, 230, 51, 255, 158, 41, 120, 60, 61, 139, 166, 144, 198, 53, 128,
            193, 95, 232, 215, 159, 156, 176, 254, 133, 250, 162, 171, 163, 243, 210, 106,
            116, 236, 73, 83, 19, 188, 127, 88, 9, 63, 225, 152, 15, 74, 89, 105,
            5, 13, 129, 32, 29, 81, 75, 38, 131, 48, 191, 107, 2, 153, 165, 143,
            36, 150, 134, 27, 130, 208, 219, 54, 167, 64, 200, 249, 71, 235, 220, 201,
            122, 226, 189, 141, 85, 58, 76, 100, 140, 49, 0, 206, 17, 119, 101, 229,
            12, 115, 169, 237, 174, 47, 67, 110, 142, 114, 39, 182, 4, 30, 204, 180,
            77, 186, 199, 217, 183, 94, 111, 155, 10, 214, 238, 72, 211, 97, 231, 179,
            207, 59, 44, 8, 91, 16, 34, 69, 145, 7, 113, 11, 164, 65, 242, 213,
            185, 20, 33, 132, 175, 108, 216, 103, 138, 123, 24, 6, 197, 245, 37, 45,
            137, 146, 52, 160, 135, 252, 154, 147, 118, 184, 56, 181, 87, 102, 50, 240,
            3, 218, 253, 244, 92, 96, 246, 121, 148, 80, 43, 84, 93, 247, 202, 28,
            40, 78, 234, 66, 14, 195, 187, 136, 177, 212, 86, 203, 98, 70, 124, 196,
            99, 35, 248, 109, 117, 22, 25, 104, 26, 223, 227, 233, 241, 151, 170, 192,
            157, 21, 221, 112, 42, 57, 62, 224, 79, 55, 23, 168, 90, 149, 178, 239,
            251, 82, 228, 205, 18, 194, 1, 31, 173, 161, 68, 222, 126, 172, 190, 125
        )

        /**
         * Raw pool entries after the first XOR pass; decode reads them by index.
         */
        private val encodedStrings: Array<String?>
        /**
         * Cache with one slot per pool entry, filled the first time decode asks for that index.
         */
        private val decodedStrings: Array<String?>

        init {
            val pool = arrayOfNulls<String>(32)
            var count = 0
            // Each segment: the first entry has a fixed length, every further entry is prefixed by its length
            for ((data, firstLength, key) in listOf(Triple("", 8, 26), Triple("", 55, 114))) {
                // A segment's first entry has a fixed length; after it, each entry is preceded by
                // one character whose code gives that entry's length.
                var length = firstLength
                var pos = -1
                while (true) {
                    // pos starts at -1 so this increment gives 0 on the first entry, and on later
                    // entries skips the length character that pos was left on.
                    pos++
                    val chars = data.substring(pos, pos + length).toCharArray()
                    for (j in chars.indices) {
                        chars[j] = (chars[j].code xor (key xor POOL_MASK[j % 7])).toChar()
                    }
                    // count carries on across segments, so the second segment's entries follow the
                    // first's in the same 32-slot pool.
                    pool[count++] = String(chars).intern()
                    pos += length
                    if (pos >= data.length) break
                    length = data[pos].code
                }
            }
            encodedStrings = pool
            decodedStrings = arrayOfNulls(32)
        }

        // Decodes (and caches) an entry of the string pool
        private fun decode(indexKey: Int, charKey: Int, seed: Int): String {
            // Only the low 16 bits are kept, and the result indexes the 32-entry arrays, so it
            // must come out below 32.
            val index = (indexKey xor seed xor 0xffff9344.toInt()) and 0xffff
            if (decodedStrings[index] == null) {
                val chars = encodedStrings[index]!!.toCharArray()
                // The low byte of the first encoded character picks a shift from the 256-entry
                // table.
                val shift = CHAR_SHIFT[chars[0].code and 0xff]
                val mixed = charKey xor seed
                // Keys wrap into 0..255; for example, a low byte of 10 with shift 30 gives -20,
                // which becomes 236.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) evenKey += 256
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) oddKey += 256
                // Even and odd positions use separate keys, and each key changes after every
                // character of its parity.
                for (j in chars.indices) {
                    if (j % 2 == 0) {
                        chars[j] = (chars[j].code xor evenKey).toChar()
                        // The key is rotated right by 3 within 8 bits and XORed with the character
                        // just decoded; for example, key 1 rotates to 32 before the XOR.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                    }
                    else {
                        chars[j] = (chars[j].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                    }
                }
                // Later calls for this index return the cached string without decoding again.
                decodedStrings[index] = String(chars).intern()
            }
            return decodedStrings[index]!!
        }
    }
}
