/*
 * Periodically checks whether a bound Lux component adapter has stopped flushing while draw
 * operations keep piling up. When it has, the alarm logs a diagnostic report, can repair Swing
 * rendering state through reflection, and can force a flush. The constructor schedules the first
 * inspection after a startup delay, and each inspection then reschedules itself at a fixed
 * interval until the alarm is disposed. Whatever performs flushes must call notifyFlush, because
 * the stall check measures time since the last recorded flush. All settings are read once from
 * system properties when the companion initializes, and their property names, reflected member
 * names and log texts come from an encoded string table decoded at class load.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE") // SwingUtilities3 is JDK-internal: java.desktop does not export its package

package com.jetbrains.rdserver.lux.util

import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.Alarm
import com.jetbrains.rd.platform.codeWithMe.lux.util.setField
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.sun.java.swing.SwingUtilities3
import java.time.Instant
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible

/**
 * Alarm that can be used to inspect current state of rendering pipeline and make adjustments/fixes if necessary.
 */
class LuxFlushAwareAlarm(private val adapter: LuxComponentAdapter) :
    Alarm(adapter.disposable) {
    /** Time of the last `flush` call, used to detect possible stalls */
    private var lastFlushTime: Instant = Instant.now()

    /**
     * The first inspection waits for the longer first-flush delay (2000 ms by default), so startup
     * is not reported as a stall. When the enabled flag is false, no request is ever added and
     * inspect never runs.
     */
    init {
        if (flushAwareEnabled) {
            schedule(flushAwareFirstFlushDelayMs)
        }
    }

    /**
     * Companion properties initialize in textual order, so stringKeyShifts and encryptedStrings
     * must stay above the init block that calls decryptString, or that call would see
     * uninitialized arrays.
     */
    companion object {
        // Per-string key offsets, selected by the first character of an encrypted string
        private val stringKeyShifts = intArrayOf(
            74, 164, 218, 58, 34, 0, 72, 130, 236, 89,
            65, 80, 247, 30, 228, 184, 31, 186, 95, 122,
            171, 110, 178, 201, 241, 252, 18, 208, 12, 82,
            250, 98, 157, 210, 71, 108, 232, 91, 127, 41,
            7, 142, 132, 76, 8, 160, 104, 33, 19, 60,
            149, 217, 183, 154, 117, 153, 44, 206, 166, 182,
            101, 6, 229, 128, 145, 37, 211, 203, 224, 161,
            28, 135, 244, 237, 239, 79, 193, 10, 185, 159,
            40, 180, 35, 248, 227, 148, 25, 22, 126, 57,
            220, 97, 93, 209, 187, 254, 67, 139, 78, 87,
            245, 147, 112, 162, 231, 99, 17, 240, 188, 90,
            49, 21, 118, 64, 196, 212, 59, 109, 106, 152,
            195, 202, 136, 253, 83, 170, 61, 234, 238, 192,
            29, 53, 62, 207, 175, 103, 38, 140, 3, 249,
            216, 102, 124, 141, 225, 120, 24, 243, 52, 113,
            5, 173, 47, 129, 242, 219, 32, 39, 20, 69,
            105, 150, 151, 204, 66, 45, 181, 92, 42, 194,
            189, 235, 86, 26, 197, 88, 96, 114, 94, 221,
            55, 9, 77, 156, 246, 123, 144, 2, 167, 214,
            226, 23, 177, 13, 54, 176, 100, 222, 107, 251,
            213, 205, 125, 230, 75, 111, 11, 131, 200, 115,
            146, 68, 48, 179, 121, 169, 143, 14, 63, 233,
            134, 163, 172, 158, 81, 46, 255, 73, 165, 191,
            119, 168, 199, 16, 174, 50, 85, 133, 1, 137,
            138, 198, 116, 43, 56, 223, 190, 84, 27, 36,
            4, 70, 15, 215, 51, 155
        )

        /**
         * Decoded once at class load; decryptString reads slots of this table by a computed index.
         */
        private val encryptedStrings: Array<String?> = decodeStringTable()
        /**
         * Per-slot cache with the same 40 slots as the table; a slot is filled on its first
         * decryption and reused afterwards.
         */
        private val decryptedStrings = arrayOfNulls<String>(40)

        /**
         * System property names, resolved once in the init block below.
         */
        private val FLUSH_AWARE_ENABLED_KEY : String
        private val FLUSH_AWARE_INFORM_KEY : String
        private val FLUSH_AWARE_INTERVAL_KEY : String
        private val FLUSH_AWARE_FIRST_FLUSH_DELAY_KEY: String
        private val FLUSH_AWARE_FORCE_FLUSH_KEY: String
        private val FLUSH_AWARE_AUTO_RECOVERY: String

        private val logger: Logger

        /**
         * The boolean flags are opt-out. A missing property leaves a flag true, and so does a
         * value of "true" in any case; any other value present disables it, because
         * String.toBoolean returns false for anything but "true".
         */
        private val flushAwareEnabled: Boolean
        private val flushAwareInformEnabled: Boolean
        private val flushAwareIntervalMs: Int
        private val flushAwareFirstFlushDelayMs: Int
        private val flushAwareForceFlush: Boolean
        private val flushAwareAutoRecovery: Boolean

        init {
            val seed = 14172157352394L.toInt()
            FLUSH_AWARE_ENABLED_KEY = decryptString(-1234727383, -1234721845, seed)
            FLUSH_AWARE_INFORM_KEY = decryptString(-1234727384, 1234718098, seed)
            FLUSH_AWARE_INTERVAL_KEY = decryptString(-1234727377, -1234708185, seed)
            FLUSH_AWARE_FIRST_FLUSH_DELAY_KEY = decryptString(-1234727378, 1234709820, seed)
            FLUSH_AWARE_FORCE_FLUSH_KEY = decryptString(-1234727379, -1234712200, seed)
            FLUSH_AWARE_AUTO_RECOVERY = decryptString(-1234727380, -1234715374, seed)

            // Trace: property absent gives null, null == false is false, so the negation gives
            // true; "no" gives false == false, which is true, so the negation gives false.
            flushAwareEnabled = !(System.getProperty(FLUSH_AWARE_ENABLED_KEY)?.toBoolean() == false)
            flushAwareInformEnabled = !(System.getProperty(FLUSH_AWARE_INFORM_KEY)?.toBoolean() == false)
            // A non-numeric value falls back to the default: "abc" makes toIntOrNull return null,
            // which gives 100, while "250" gives 250.
            flushAwareIntervalMs = (System.getProperty(FLUSH_AWARE_INTERVAL_KEY) ?: "100").toIntOrNull() ?:100
            flushAwareFirstFlushDelayMs = (System.getProperty(FLUSH_AWARE_FIRST_FLUSH_DELAY_KEY) ?: "2000").toIntOrNull() ?:2000
            flushAwareForceFlush = !(System.getProperty(FLUSH_AWARE_FORCE_FLUSH_KEY)?.toBoolean() == false)
            flushAwareAutoRecovery = !(System.getProperty(FLUSH_AWARE_AUTO_RECOVERY)?.toBoolean() == false)

            logger = Logger.getInstance(LuxFlushAwareAlarm::class.java)
        }

        /**
         * Unpacks the encrypted string constants. Each chunk is prefixed by its length and XOR-masked.
         */
        private fun decodeStringTable(): Array<String?> {
            val table = arrayOfNulls<String>(40)
            var count = 0
            val blobs = arrayOf("", "")
            // Only the first chunk of each blob has its length here; each later chunk's length is
            // the char just before it.
            val firstChunkLengths = intArrayOf(7, 25)
            val chunkKeys = intArrayOf(10, 97)
            val positionKeys = intArrayOf(105, 41, 42, 74, 22, 74, 112)
            for (part in blobs.indices) {
                val blob = blobs[part]
                var chunkLength = firstChunkLengths[part]
                var position = -1
                while (true) {
                    // Position starts at -1 so the first increment lands on 0. For later chunks,
                    // the increment steps past the length-prefix char. For example, a first chunk
                    // of 7 occupies 0..6, position becomes 7, blob[7] holds the next length, and
                    // reading resumes at 8.
                    position++
                    val chars = blob.substring(position, position + chunkLength).toCharArray()
                    var j = 0
                    do {
                        // The mask combines the per-blob key with a position key that repeats
                        // every 7 chars, so char 7 uses the same mask as char 0.
                        chars[j] = (chars[j].code xor (chunkKeys[part] xor positionKeys[j % 7])).toChar()
                        j++
                    } while (j < chars.size)
                    table[count++] = String(chars).intern()
                    position += chunkLength
                    // Decoding of this blob ends once position reaches or passes its end.
                    if (position >= blob.length) break
                    chunkLength = blob[position].code
                }
            }
            return table
        }

        /**
         * Decrypts (and caches) the string constant selected by [id] and [seed].
         */
        private fun decryptString(id: Int, key: Int, seed: Int): String {
            // The index is the low 16 bits of id, seed and a constant XORed together, and it must
            // fall within the 40 slots.
            val index = (id xor seed xor 0x17c1) and 0xffff
            // A cache hit returns early, so the key argument only matters the first time an index
            // is decrypted.
            decryptedStrings[index]?.let { return it }
            val chars = encryptedStrings[index]!!.toCharArray()
            // The low byte of the first char selects one of the 256 shifts.
            val shift = stringKeyShifts[chars[0].code and 0xff]
            val mixed = key xor seed
            // Wraps the key into 0..255. For example, a low byte of 10 with a shift of 74 gives
            // -64, which becomes 192.
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            // Even and odd positions use two separate key streams, taken from the low and second
            // bytes of key xor seed.
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    // The key rotates right by 3 within 8 bits and is then XORed with the decoded
                    // char, so each output depends on every earlier char of the same parity.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            val result = String(chars).intern()
            decryptedStrings[index] = result
            return result
        }
    }

    /**
     * Records the time of the latest flush.
     */
    fun notifyFlush() {
        // Resets the stall timer. If this is never called, every inspection after the interval
        // that finds pending operations takes the stall branch.
        lastFlushTime = Instant.now()
    }

    /**
     * Main inspection logic. Checks the time from the last flush, makes some conclusions from it.
     */
    private fun inspect() {
        // This seed is separate from the companion's and is used to resolve the names and texts
        // below.
        val seed = 95546297280404L.toInt()
        // Determine if lux working normally by checking the time of last flush and the number of collected draw operations
        val now = Instant.now()
        // Milliseconds elapsed since the last recorded flush.
        val diff = now.toEpochMilli() - lastFlushTime.toEpochMilli()
        val drawOperationsCollected = adapter.drawOperationsCollected()

        // All three conditions must hold. With an interval of 100, a last flush 150 ms ago and 3
        // pending operations, the stall branch runs; with 0 operations it is skipped however long
        // ago the flush was.
        if (adapter.isBound() && drawOperationsCollected > 0 && diff > flushAwareIntervalMs) {
            // A bound adapter is relied on to have a window, and the cast below also requires that
            // window to be a RootPaneContainer.
            val window = adapter.window!!

            val rootPane = (window as javax.swing.RootPaneContainer).rootPane

            val manager = javax.swing.RepaintManager.currentManager(window)!!

            // Finds a member property by name on the manager's runtime class through Kotlin
            // reflection, opens access and reads it; the !! throws if the property is absent or
            // its value is null.
            val bufferContainerPropertyName = decryptString(454815831, -454788864, seed)
            @Suppress("UNCHECKED_CAST")
            val bufferContainerProperty = manager::class.memberProperties.firstOrNull { it.name == bufferContainerPropertyName } as? KProperty1<Any, *>
            bufferContainerProperty?.isAccessible = true
            val bufferContainer = bufferContainerProperty?.get(manager)!!
            // This value appears in the report and is compared during recovery to decide whether
            // the container is replaced.
            val luxBufferContainerPropertyName = bufferContainer::class.java.name.split("").last()

            val bufferStrategy = window.bufferStrategy
            val bufferStrategyVsync = SwingUtilities3.isVsyncRequested(window)
            // Null means there is no root pane or the property could not be read. The report then
            // prints null, and recovery skips this step.
            var enableRootPaneInput: Boolean? = null
            if (rootPane != null) {
                val enableRootPaneInputPropertyName = decryptString(454815825, -454788645, seed)
                @Suppress("UNCHECKED_CAST")
                val enableRootPaneInputProperty = rootPane::class.memberProperties.firstOrNull { it.name == enableRootPaneInputPropertyName } as? KProperty1<Any, *>
                enableRootPaneInputProperty ?.isAccessible = true
                enableRootPaneInput = enableRootPaneInputProperty ?.get(rootPane) as? Boolean
            }

            // The report is built from values captured before any recovery, so it shows the state
            // as it was before repair.
            if (flushAwareInformEnabled) {
                val s = decryptString(454815827, -454814679, seed) + diff + decryptString(454815826, -454816382, seed) + drawOperationsCollected + decryptString(454815837, 454818388, seed) + (if (flushAwareForceFlush) {decryptString(454815824, 454815160, seed)} else {""}) + decryptString(454815836, 454811098, seed) + luxBufferContainerPropertyName + decryptString(454815839, 454793669, seed) + bufferStrategy + decryptString(454815838, 454817967, seed) + bufferStrategyVsync + decryptString(454815833, 454803157, seed) + enableRootPaneInput + decryptString(454815832, 454789558, seed)
                // trimIndent strips the common indentation of the multi-line text.
                logger.warn(s.trimIndent())
            }

            // The recovery steps are independent, and each one is checked against the snapshot
            // values captured above.
            if (flushAwareAutoRecovery) {
                logger.info(decryptString(454815835, 454805519, seed))
                logger.info(decryptString(454815834, -454806940, seed))

                if (luxBufferContainerPropertyName != decryptString(454815813, 454799394, seed)) {
                    logger.info(decryptString(454815812, 454801045, seed))
                    // Creates an instance through its no-argument declared constructor with access
                    // checks suppressed, then stores it into a field of the repaint manager.
                    val ctor = Class.forName(decryptString(454815815, -454812823, seed)).getDeclaredConstructor()
                    ctor.isAccessible = true
                    val newFakeContainer = ctor.newInstance()
                    manager.setField(decryptString(454815814, -454793299, seed), newFakeContainer)
                }

                logger.info(decryptString(454815809, 454818412, seed))

                // Creates a double-buffered strategy only when the window has no buffer strategy
                // yet.
                if (bufferStrategy == null) {
                    logger.info(decryptString(454815808, 454814846, seed))
                    val numBuffers = 2
                    window.createBufferStrategy(numBuffers)
                }

                logger.info(decryptString(454815811, -454813219, seed))

                if (!bufferStrategyVsync) {
                    logger.info(decryptString(454815810, -454808483, seed))
                    SwingUtilities3.setVsyncRequested(window, true)
                }

                logger.info(decryptString(454815821, 454801287, seed))

                // Acts only on an explicit false; null leaves the root pane untouched.
                if (enableRootPaneInput == false) {
                    logger.info(decryptString(454815820, 454790535, seed))
                    rootPane.setField(decryptString(454815823, 454797820, seed), true)
                }
            }

            // Runs whether or not recovery is enabled, after any recovery steps.
            if (flushAwareForceFlush) {
                adapter.flush()
            }
        }

        // Rescheduling stops once the alarm is disposed. An exception thrown earlier in this
        // method also skips rescheduling, which ends the inspection cycle.
        if (isDisposed) return
        schedule(flushAwareIntervalMs)
    }

    /**
     * Schedules a new [LuxFlushAwareAlarm.inspect] inspection after the specified [delayMillis] delay.
     */
    private fun schedule(delayMillis: Int) {
        // ModalityState.any() lets the inspection run even while a modal dialog is showing.
        addRequest(::inspect, delayMillis, ModalityState.any())
    }
}
