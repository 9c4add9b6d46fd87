/*
 * Finds the external (mapped) address of a UDP socket by repeatedly sending STUN binding requests
 * to a server and reading the replies that arrive on the same socket. maintainStunServerConnection
 * starts one daemon sender thread per server and registers a packet handler that completes a
 * future with each decoded mapped address. The thread keeps pinging until the lifetime ends, and
 * termination joins it. getStunnedAddress runs this against several servers at once, keeps
 * whichever address arrives first, and returns null after a timeout. Every call shares one
 * StunStack, which is used here only to encode requests.
 */
package com.jetbrains.rd.platform.codeWithMe.network.quic

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.util.text.Formats
import com.jetbrains.rd.platform.codeWithMe.network.IDatagramSocketWrapper
import com.jetbrains.rd.platform.codeWithMe.network.turn.attribute.TurnAttributeCollector
import com.jetbrains.rd.platform.codeWithMe.network.turn.message.request.TurnRequestCreator
import com.jetbrains.rd.platform.codeWithMe.util.ThreadUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import kotlin.concurrent.thread
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.future.await
import kotlinx.coroutines.time.withTimeout
import org.ice4j.StunException
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.AttributeFactory
import org.ice4j.attribute.MappedAddressAttribute
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.stack.StunStack
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CompletableFuture

/**
 * A STUN connector that can find out an external IP address of a udp socket
 * A connector can maintain this STUN connection for a socket to receive external IP address of this socket
 */
object StunConnector {
    private val logger = Logger.getInstance(StunConnector::class.java)

    /**
     * Shared by every caller and thread; this code passes it only to encode.
     */
    private val stunStack = StunStack()

    fun maintainStunServerConnection(
        lifetime: Lifetime,
        socket: IDatagramSocketWrapper,
        stunTurnUrl: StunTurnUrl,
        pingDelay: Duration = Duration.ofSeconds(1),
    ): CompletableFuture<InetSocketAddress> {
        val future = CompletableFuture<InetSocketAddress>()
        val remoteAddress = socket.localAddress
        val stunThreadName = "STUN_${remoteAddress}"
        val stunThread = thread(isDaemon = true, name = stunThreadName) {
            try {
                logger.info("Starting sending STUN packets to $stunTurnUrl")

                // DNS resolution runs on the new thread, so the caller is not blocked. An
                // unresolvable host ends in the outer catch, and the future is then never
                // completed.
                val serverAddress = InetSocketAddress(
                    InetAddress.getByName(stunTurnUrl.host),
                    stunTurnUrl.portNotNull
                )

                // Checked after the lookup, because the lifetime may have ended while the name was
                // being resolved. Returning here means no handler is registered.
                if (lifetime.isNotAlive) {
                    logger.debug("$stunThreadName: lifetime is already NOT ALIVE")
                    return@thread
                }
                // The handler is registered before the first send so that no reply is missed.
                // Replies to later pings call complete again, and CompletableFuture ignores those
                // calls once it is done.
                addStunPacketsHandler(lifetime, socket, stunTurnUrl, future::complete)

                val stunRequest = TurnRequestCreator.create("STUN binding request") {
                    MessageFactory.createBindingRequest().apply {
                        putAttribute(AttributeFactory.createChangeRequestAttribute())
                    }
                }
                // Encoded once outside the loop, so every ping resends identical bytes.
                val encoded = stunRequest.encode(stunStack)
                // The loop keeps pinging after the future has completed and stops only when the
                // lifetime ends or the thread is interrupted. Thread.interrupted() clears the flag
                // as it checks it.
                while (lifetime.isAlive && !Thread.interrupted()) {
                    if (logger.isTraceEnabled) {
                        logger.trace(
                            "Sending STUN binding request message over ${stunTurnUrl.protocol.name} " +
                                    "from ${socket.localAddress} to $serverAddress"
                        )
                    }
                    // A send failure is only logged, so a transient network error does not stop
                    // the pinging.
                    try {
                        socket.send(
                            data = encoded,
                            destinationAddress = serverAddress,
                        )
                    }
                    catch (t: Throwable) {
                        logger.debug("Failed to send STUN binding request over ${stunTurnUrl.protocol.name} " +
                                "from ${socket.localAddress} to $serverAddress: ${t.message}", t)
                    }
                    // With the default one-second delay, about four requests go out within
                    // getStunnedAddress's default four-second timeout. An interrupt during the
                    // sleep jumps to the InterruptedException handler.
                    Thread.sleep(pingDelay.toMillis())
                }
            } catch (_: InterruptedException) {
                // Interruption is treated as a normal stop and is logged only at trace level.
                if (logger.isTraceEnabled) {
                    logger.trace("$stunThreadName was interrupted")
                }
            } catch (t: Throwable) {
                logger.error("$stunThreadName: error occurred while sending STUN requests: ${t.message}", t)
            }
        }
        // Once the lifetime is no longer alive, the loop exits within one pingDelay, so the join
        // can finish.
        lifetime.onTermination {
            ThreadUtil.gracefullyJoinThread(stunThread)
        }
        // The future is completed only by a server reply. If no reply ever arrives, it stays
        // pending.
        return future
    }

    suspend fun getStunnedAddress(
        lifetime: Lifetime,
        servers: List<StunTurnUrl>,
        socket: IDatagramSocketWrapper,
        timeout: Duration = Duration.ofSeconds(4)
    ): InetSocketAddress? {
        val result = CompletableFuture<InetSocketAddress>()
        val startTime = System.currentTimeMillis()
        // Every per-server connection below is bound to the nested lifetime lt, not to the outer
        // lifetime.
        lifetime.usingNestedL { lt ->
            val futures = ArrayList<CompletableFuture<InetSocketAddress>>()
            for (url in servers) {
                logger.debug { "Trying to use STUN server URL located at $url" }
                // Each server gets its own sender thread, and all of them share the same socket.
                val future = maintainStunServerConnection(lt, socket, url)
                futures.add(
                    future.whenComplete { address, e ->
                        if (logger.isTraceEnabled) {
                            logger.trace("maintainStunServerConnection address:${address}")
                        }
                        when {
                            e != null -> {
                                logger.error("STUN server URL located at $url", e)
                            }
                            else -> {
                                val logMessage = "STUN server returned external IP '$address' the url located at " +
                                        "'$url' responded in ${System.currentTimeMillis() - startTime}ms"
                                logger.info(logMessage)

                                // The first server to answer decides the result, and later
                                // complete calls on result have no effect.
                                result.complete(address)
                            }
                        }
                    }
                )
            }

            // allOf completes only after every per-server future has finished. It completes
            // exceptionally if any of them failed.
            val all = CompletableFuture.allOf(*futures.toTypedArray<CompletableFuture<*>>())

            all.whenComplete { _, e ->
                if (e != null) {
                    // result is set to null only after every server future has finished and at
                    // least one failed. An address delivered earlier is kept.
                    result.complete(null)
                }
            }

            val resultAddress = try {
                // When the timeout expires, withTimeout throws TimeoutCancellationException, and
                // the catch below turns it into null.
                withTimeout(timeout) {
                    result.await()
                }
            }
            catch (_: TimeoutCancellationException) {
                logger.info("None of the STUN servers responded in ${Formats.formatDuration(timeout)}")
                null
            }
            if (resultAddress == null) {
                logger.info("Failed to find externalIp for $servers")
            }
            // This return leaves getStunnedAddress itself from inside the lambda, which the
            // language allows only because usingNestedL is inline.
            return resultAddress
        }
    }

    private fun addStunPacketsHandler(
        lifetime: Lifetime,
        socketWrapper: IDatagramSocketWrapper,
        stunTurnUrl: StunTurnUrl,
        handler: (InetSocketAddress) -> Unit,
    ) {
        // Captured by the handler closure, so the first reply is logged at info level and later
        // replies only at trace level.
        var loggedMappedAddress = false
        // Only packets whose source is the server's address reach this handler. The host name is
        // resolved again here, separately from the sender thread.
        socketWrapper.adviseOnSpecificAddressPackets(
            lifetime,
            InetSocketAddress(InetAddress.getByName(stunTurnUrl.host), stunTurnUrl.portNotNull)
        ) { packetBytes ->
            val message = try {
                // A packet that fails to decode is dropped with a warning, and the handler waits
                // for the next packet.
                Message.decode(packetBytes, 0, packetBytes.size)
            } catch (e: StunException) {
                logger.warn("Failed to retrieve mapped address from a stun packet", e)
                return@adviseOnSpecificAddressPackets
            }

            // A MAPPED-ADDRESS attribute is used when present. Otherwise the code falls back to
            // TurnAttributeCollector.getMappedAddress.
            val mappedAddress = message.getAttribute(Attribute.MAPPED_ADDRESS)
                ?.let { it as? MappedAddressAttribute }
                ?.run { address } ?: TurnAttributeCollector.getMappedAddress(message)

            val inetSocketAddress = InetSocketAddress(mappedAddress.address, mappedAddress.port)

            if (!loggedMappedAddress) {
                logger.info(
                    "Received mapped address over ${stunTurnUrl.protocol.name} server " +
                            "from ${inetSocketAddress}"
                )

            }
            else {
                if (logger.isTraceEnabled) {
                    logger.trace(
                        "Received mapped address over ${stunTurnUrl.protocol.name} server " +
                                "from ${inetSocketAddress}"
                    )
                }
            }
            loggedMappedAddress = true

            // Called for every reply, not just the first, so the handler receives one call per
            // answered ping.
            handler(inetSocketAddress)
        }
    }
}
