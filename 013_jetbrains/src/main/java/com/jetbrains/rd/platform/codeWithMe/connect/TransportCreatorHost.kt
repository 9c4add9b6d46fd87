/*
 * Runs the registered transport creators concurrently and returns the first transport whose
 * handshake is accepted. It fails when the creators have all failed, or when the overall timeout
 * passes. Creators sit in a concurrent list. awaitTransport snapshots that list, launches one
 * coroutine per creator under a nested lifetime, and funnels every result into a single
 * CompletableFuture. Each produced transport first gets a handshake through registerTransport, and
 * then isTransportReady waits for the reply. Log and error texts come from a companion string
 * table that is built once when the companion loads and decoded slot by slot on first use by
 * decrypt.
 */
package com.jetbrains.rd.platform.codeWithMe.connect

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.util.containers.ContainerUtil
import com.jetbrains.rd.platform.codeWithMe.connection.transport.TransportType
import com.jetbrains.rd.platform.codeWithMe.connection.transport.info.TransportInfo
import com.jetbrains.rd.platform.codeWithMe.channel.connect.errors.TransportCreationException
import com.jetbrains.rd.platform.codeWithMe.channel.protocol.handshake.Handshake
import com.jetbrains.rd.platform.codeWithMe.channel.protocol.handshake.HandshakeFactory
import com.jetbrains.rd.platform.codeWithMe.channel.protocol.handshake.HandshakeReply
import com.jetbrains.rd.platform.codeWithMe.common.coroutines.CoroutineSupport
import com.jetbrains.rd.platform.codeWithMe.common.settings.timeouts.TimeoutSettings
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.future.await
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger

class TransportCreatorHost(private val lifetime: Lifetime) : TransportCreatorRegistry {

    /**
     * A concurrent list, so creators can be added while awaitTransport iterates its own snapshot.
     */
    private val creators = ContainerUtil.createConcurrentList<TransportCreator>()

    /**
     * Reports the shared companion counter, which is how many awaitTransport calls have taken an
     * id across all host instances, not how many creators this host holds.
     */
    val creatorCount: Int
        get() = creatorCounter.get()

    /**
     * Returns a copy, so callers cannot change the registry through the returned list.
     */
    override fun getCreators(): List<TransportCreator> = creators.toList()

    override fun addCreator(creator: TransportCreator) {
        creators.add(creator)
    }

    override fun addCreators(creators: List<TransportCreator>) {
        // The parameter shadows the field, so this walks the given list and adds each item to the
        // registry one at a time; duplicates are kept.
        creators.forEach { addCreator(it) }
    }

    /**
     * Matches by exact type equality over the live list; an empty result means no creator of that
     * type is registered.
     */
    override fun getCreatorsByTransport(transportType: TransportType): List<TransportCreator> {
        val result = mutableListOf<TransportCreator>()
        creators.forEach {
            if (it.type == transportType) {
                result.add(it)
            }
        }
        return result
    }

    override suspend fun awaitTransport(lifetime: Lifetime): TransportInfo {
        // Keeps the low 32 bits of the literal; every decrypt call in this method passes it as the
        // key.
        val stringKey = 121314141159765L.toInt()
        logger.info(decrypt(1505076810 + 1212, -1505076810 + 6363, stringKey) + creators.size)
        // With no creators, nothing could ever complete or fail the future, so this fails at once
        // instead of only timing out.
        if (creators.isEmpty()) {
            throw TransportCreationException(decrypt(1505076810 + 1211, -1505076810 + 188, stringKey))
        }
        val future = CompletableFuture<TransportInfo>()

        // Nested under the host's lifetime rather than the caller's; the caller's lifetime is
        // linked to it just below, so ending either one ends every creator attempt.
        val def = this.lifetime.createNested()

        // Ids come from the shared counter and are unique across hosts; the id only labels log and
        // error text.
        val id = creatorCounter.getAndIncrement()
        val creatorName = decrypt(1505076810 + 1210, -1505076810 + 839, stringKey) + id

        lifetime.onTermination {
            logger.debug { creatorName + decrypt(601742370 - 9333, 601742370 - 22259, 105904701857261L.toInt()) }
            def.terminate()
        }

        // Counts failed creators for this call only.
        val futureSink = AtomicInteger()

        // Iterates a snapshot, and each creator gets its own coroutine, so a slow creator does not
        // hold up the others.
        creators.toList().forEach {
            val type = it.type
            val transportName = type.name
            val debugString = decrypt(1505076810 + 1217, 1505076810 - 774, stringKey) + transportName +
                decrypt(1505076810 + 1216, -1505076810 + 7489, stringKey) + id
            logger.debug { debugString + decrypt(1505076810 + 1215, 1505076810 + 21009, stringKey) + it.name }

            // Once every creator has failed, the pending transport fails as well
            fun onCreatorFailed(creatorDefinition: LifetimeDefinition) {
                val failedKey = 90584514009369L.toInt()
                logger.debug { debugString + decrypt(641194440 + 39312, 641194440 + 34602, failedKey) + it.name }
                // The count is compared with the list size at this moment: with three creators,
                // the third failure gives 3 == 3 and the future fails, while earlier failures only
                // end their own attempt.
                val failed = futureSink.incrementAndGet()
                creatorDefinition.terminate(true)
                if (failed == creators.size) {
                    future.completeExceptionally(
                        TransportCreationException(
                            creatorName + decrypt(641194440 + 39311, -641194440 - 38702, failedKey) + creators.size +
                                decrypt(641194440 + 39310, -641194440 - 37370, failedKey) + id +
                                decrypt(641194440 + 39309, -641194440 - 10199, failedKey)
                        )
                    )
                }
            }

            CoroutineSupport.instance().scope().launch(CoroutineSupport.dispatcher()) {
                // A child of def, so a timeout or the end of the caller's lifetime also ends this
                // attempt; a failure ends only this child.
                val creatorDefinition = def.createNested()
                val transport = it.create(creatorDefinition)
                if (transport != null) {
                    // The handshake is installed before readiness is awaited, which is why
                    // registration comes first.
                    registerTransport(debugString, transport)
                    if (isTransportReady(debugString, transport)) {
                        // The first ready transport wins; later complete calls on an already
                        // completed future have no effect.
                        future.complete(transport)
                        return@launch
                    }
                }
                // Reached when the creator returns null, and also when the handshake is rejected
                // or times out.
                onCreatorFailed(creatorDefinition)
            }
        }
        val timeout = TimeoutSettings.transportTimeout().value()
        logger.info(
            creatorName + decrypt(1505076810 + 1214, -1505076810 - 14249, stringKey) + timeout +
                decrypt(1505076810 + 1221, -1505076810 - 7159, stringKey)
        )

        // If the future completed exceptionally, await rethrows that exception, so the all-failed
        // TransportCreationException leaves this method. Null here can only mean the timeout
        // passed, because the future never holds null.
        val transport = withTimeoutOrNull(timeout) {
            future.await()
        } ?: run {
            // Ends every pending creator attempt before reporting the timeout.
            def.terminate()
            throw IllegalStateException(decrypt(1505076810 + 1220, 1505076810 + 4263, stringKey) + timeout)
        }
        logger.info(creatorName + decrypt(1505076810 + 1219, 1505076810 + 2892, stringKey) + transport.name)
        return transport
    }

    internal fun registerTransport(creatorName: String, transportInfo: TransportInfo) {
        logger.info(
            creatorName + decrypt(-830590590 + 36616, -830590590 + 20870, 20019673115340L.toInt()) + transportInfo.name
        )

        // Builds the handshake from the transport's own parameters; the cast throws
        // ClassCastException if the factory returns a different type.
        val handshake = HandshakeFactory.create(transportInfo.handshakeParameters())

        transportInfo.handshakeHolder().set(handshake as Handshake)
    }

    internal suspend fun isTransportReady(
        creatorName: String,
        transportInfo: TransportInfo
    ): Boolean {
        val stringKey = 70845829717830L.toInt()
        // Separate from the overall transport timeout; this one bounds the wait for a single
        // reply.
        val timeout = TimeoutSettings.handshakeTimeout().value()
        logger.info(
            creatorName + decrypt(-344189820 + 24701, -344189820 + 10995, stringKey) + transportInfo.name +
                decrypt(-344189820 + 24702, -344189820 + 8600, stringKey) + timeout
        )
        // Null comes either from the timeout or from awaitHandshake returning null, and both count
        // as not ready.
        val passida = withTimeoutOrNull(timeout) {
            transportInfo.awaitHandshake()
        } ?: run {
            logger.debug { creatorName + decrypt(-344189820 + 24703, -344189820 + 23702, stringKey) + timeout }
            return false
        }
        // Only an accepted HandshakeReply makes the transport ready; any other object is logged
        // and rejected.
        when (passida) {
            is HandshakeReply -> {
                return passida.isAccepted()
            }
            else -> {
                logger.warn(creatorName + decrypt(-344189820 + 24704, -344189820 + 19131, stringKey) + passida)
                return false
            }
        }
    }

    companion object {
        /**
         * Built once when the companion loads; decrypt reads its slots.
         */
        private val encryptedStrings: Array<String?> = loadEncryptedStrings()
        /**
         * Cache of decoded texts with the same 27 slots as the encrypted table; it is filled
         * lazily and never cleared.
         */
        private val decryptedStrings = arrayOfNulls<String>(27)
        /**
         * Shared by every instance, so ids keep rising across hosts and calls.
         */
        private val creatorCounter = AtomicInteger(0)
        private val logger = Logger.getInstance(TransportCreatorHost::class.java)

        // Ends a failed connection attempt; once every creator's attempt has failed, the pending transport fails as well
        internal fun finishAttempt(
            counter: AtomicInteger, host: TransportCreatorHost, resultFuture: CompletableFuture<TransportInfo>, token: String,
            attempt: Int, logTag: String, peer: Peer, attemptDefinition: LifetimeDefinition
        ) {
            // The attempt's lifetime ends before counting, so a failed attempt is stopped even
            // while others are still running.
            attemptDefinition.terminate(true)
            if (counter.incrementAndGet() == host.creators.size) {
                resultFuture.completeExceptionally(TransportCreationException(logTag + peer.name + "#" + attempt))
            }
        }

        // Splits the two length-prefixed data blocks into the encrypted string table
        private fun loadEncryptedStrings(): Array<String?> {
            // Each block is a run of chunks. A chunk's characters are XORed with the block key
            // combined with a mask chosen by position modulo 7; index 8, for example, uses
            // masks[1].
            val table = arrayOfNulls<String>(27)
            val masks = intArrayOf(113, 29, 89, 4, 121, 79, 9)
            var count = 0
            var data = ""
            var length = data.length
            var chunkLength = 21
            // Starts at -1 because the loop increments before reading, which skips the length
            // character in front of every chunk after the first.
            var position = -1
            var key = 43
            var secondBlock = false
            while (true) {
                position++
                val chars = data.substring(position, position + chunkLength).toCharArray()
                for (index in chars.indices) {
                    chars[index] = (chars[index].code xor (key xor masks[index % 7])).toChar()
                }
                table[count++] = String(chars).intern()
                position += chunkLength
                // A character left after a chunk holds the next chunk's length. Reaching the end
                // switches to the second block once, and ends the loop the next time.
                if (position < length) {
                    chunkLength = data[position].code
                    continue
                }
                if (secondBlock) {
                    break
                }
                secondBlock = true
                data = ""
                length = data.length
                chunkLength = 21
                position = -1
                // The second block uses its own key with the same masks and the same starting
                // chunk length.
                key = 79
            }
            return table
        }

        // Decodes an entry of the string table on first use and caches it
        private fun decrypt(index: Int, seed: Int, key: Int): String {
            // Mixes the index with the key and a fixed constant and keeps the low 16 bits as the
            // slot, so the same index and key always hit the same cache entry.
            val slot = (index xor key xor 0xffffea56.toInt()) and 0xffff
            if (decryptedStrings[slot] == null) {
                val chars = encryptedStrings[slot]!!.toCharArray()
                val substitution = intArrayOf(
                    209, 37, 239, 147, 56, 186, 246, 98, 10, 191, 110, 183, 150, 76, 135, 22,
                    177, 213, 254, 73, 122, 93, 109, 136, 18, 193, 65, 238, 152, 248, 226, 204,
                    102, 174, 141, 156, 97, 138, 219, 232, 250, 163, 162, 20, 52, 75, 237, 249,
                    228, 36, 112, 116, 235, 200, 229, 119, 153, 222, 130, 1, 62, 13, 83, 244,
                    143, 94, 126, 253, 23, 192, 5, 49, 35, 234, 247, 42, 215, 12, 87, 63,
                    118, 61, 139, 171, 220, 108, 134, 16, 231, 155, 241, 172, 223, 39, 210, 47,
                    179, 145, 148, 181, 217, 29, 129, 45, 58, 151, 196, 34, 19, 38, 182, 160,
                    128, 224, 41, 82, 146, 88, 85, 44, 99, 40, 140, 103, 187, 71, 173, 90,
                    107, 113, 158, 17, 168, 169, 184, 233, 92, 214, 207, 166, 78, 59, 197, 66,
                    185, 198, 25, 57, 55, 124, 3, 123, 60, 161, 221, 9, 133, 127, 89, 199,
                    201, 80, 188, 32, 11, 211, 245, 27, 120, 114, 64, 157, 81, 84, 236, 180,
                    227, 33, 149, 79, 106, 170, 205, 2, 190, 117, 194, 154, 70, 46, 8, 68,
                    240, 189, 159, 21, 206, 30, 242, 195, 115, 50, 144, 208, 125, 243, 95, 54,
                    72, 48, 203, 255, 86, 167, 91, 216, 4, 77, 31, 218, 251, 96, 15, 230,
                    175, 26, 131, 28, 142, 225, 53, 252, 202, 7, 6, 104, 100, 24, 212, 51,
                    69, 164, 176, 137, 132, 43, 111, 165, 0, 101, 67, 74, 14, 105, 121, 178
                )
                // The first encrypted character, reduced to a byte, picks a base from the
                // substitution table, and that base is subtracted from both starting keys.
                val base = substitution[chars[0].code and 0xff]
                val mixed = seed xor key
                // Takes the low byte of seed xor key minus base, wrapped into 0..255: a low byte
                // of 10 with base 30 gives -20, which becomes 236.
                var evenKey = (mixed and 0xff) - base
                if (evenKey < 0) {
                    evenKey += 256
                }
                // Takes the second byte of seed xor key, with the same subtraction and wrap.
                var oddKey = ((mixed and 0xffff) ushr 8) - base
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use separate running keys. After each character, its key
                // is rotated right by 3 bits within a byte and XORed with the decoded character;
                // key 9, for example, becomes 33 before that XOR.
                for (position in chars.indices) {
                    if (position % 2 == 0) {
                        chars[position] = (chars[position].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
                    } else {
                        chars[position] = (chars[position].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
                    }
                }
                // Interned and cached, so later calls for the same slot return the same instance
                // without decoding again.
                decryptedStrings[slot] = String(chars).intern()
            }
            return decryptedStrings[slot]!!
        }
    }

}
