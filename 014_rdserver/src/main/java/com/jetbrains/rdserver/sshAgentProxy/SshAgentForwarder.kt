/*
 * Runs a local SSH agent endpoint, a Unix domain socket or a Windows named pipe, and relays each
 * client's agent requests to a remote agent through SshAgentConnection. start() launches one
 * daemon thread that opens the endpoint and signals success or failure through a deferred, then
 * accepts clients one at a time. Each client sends length-prefixed messages that are parsed and
 * answered with length-prefixed replies, identities and signatures coming from the remote side.
 * Ending the lifetime, or calling close(), closes the endpoint, which ends the accept loop and
 * triggers cleanup. Log texts come from a packed table decoded on demand and cached.
 */
package com.jetbrains.rdserver.sshAgentProxy

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.util.SystemInfoRt
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SshKeyIdentity
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SSH_AGENT_COMMAND
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import kotlinx.coroutines.CompletableDeferred
import org.jetbrains.annotations.TestOnly
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.IOException
import java.nio.channels.ClosedChannelException
import kotlin.concurrent.thread

/**
 * ipcKeyToReuse is a preferred endpoint key, used only if nothing already exists under it.
 */
class SshAgentForwarder(
  val lifetime: Lifetime,
  private val sshRemoteAgentProxy: SshAgentConnection,
  private val ipcKeyToReuse:String?,
) {
  companion object {
    /**
     * Built once when the companion loads; decryptString reads its entries by index.
     */
    private val stringPool: Array<String?> = loadStringPool()
    /**
     * Decoded texts are filled in lazily, so each table entry is decoded at most once per slot it
     * lands in.
     */
    private val stringCache = arrayOfNulls<String>(34)
    private val logger = Logger.getInstance(SshAgentForwarder::class.java)

    /**
     * Picked once per process from the OS; on any other OS the error call throws during companion
     * initialization, so the class cannot be used at all.
     */
    val ipcFactory: SshAgentIpcFactory = when {
      SystemInfoRt.isUnix -> UnixDomainSocketAgentIpcFactory()
      SystemInfoRt.isWindows -> WindowsNamedPipeSshAgentIpcFactory()
      else -> error(decryptString(-1546626000 + 9781, -1546626000 + 16966, 106250447570914L.toInt()))
    }

    // Builds the encoded string table from two chunked parts; each chunk is followed by the length of the next one
    private fun loadStringPool(): Array<String?> {
      // Holds up to 34 decoded chunks, in the order they are read.
      val strings = arrayOfNulls<String>(34)
      var count = 0
      var data = ""
      var chunkLength = 8
      var partKey = 19
      var position = -1
      var lastPart = false
      while (true) {
        // position starts at -1 so the first chunk begins at 0; on later passes this step skips
        // the length character that was just read.
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        for (i in chars.indices) {
          // The mask cycles over seven values by character position within the chunk and is
          // combined with the current part's key.
          val mask = when (i % 7) { 0 -> 9; 1 -> 54; 2 -> 121; 3 -> 87; 4 -> 119; 5 -> 79; else -> 110 }
          chars[i] = (chars[i].code xor (partKey xor mask)).toChar()
        }
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < data.length) {
          // The character right after a chunk gives the next chunk's length, e.g. a chunk at 0..7
          // is followed by its length char at 8, and the next chunk starts at 9.
          chunkLength = data[position].code
          continue
        }
        if (lastPart) return strings
        // The second part restarts with its own first length of 16 and key 117, and lastPart makes
        // it the final one.
        data = ""
        chunkLength = 16
        partKey = 117
        position = -1
        lastPart = true
      }
    }

    private fun decryptString(id: Int, salt: Int, key: Int): String {
      // Only the low 16 bits of id xor key xor the constant select the table slot.
      val index = (id xor key xor 0xffffc5a6.toInt()) and 0xffff
      if (stringCache[index] == null) {
        val chars = stringPool[index]!!.toCharArray()
        // The first character's low byte selects a shift from a fixed 256-entry table; every byte
        // value maps to some shift.
        val shift = when (chars[0].code and 0xff) {
          0 -> 232; 1 -> 125; 2 -> 211; 3 -> 250; 4 -> 71; 5 -> 120; 6 -> 96; 7 -> 99
          8 -> 182; 9 -> 12; 10 -> 68; 11 -> 172; 12 -> 94; 13 -> 153; 14 -> 19; 15 -> 93
          16 -> 239; 17 -> 202; 18 -> 164; 19 -> 179; 20 -> 127; 21 -> 165; 22 -> 79; 23 -> 246
          24 -> 193; 25 -> 25; 26 -> 241; 27 -> 130; 28 -> 20; 29 -> 196; 30 -> 141; 31 -> 11
          32 -> 24; 33 -> 253; 34 -> 251; 35 -> 43; 36 -> 207; 37 -> 60; 38 -> 84; 39 -> 100
          40 -> 66; 41 -> 70; 42 -> 38; 43 -> 206; 44 -> 226; 45 -> 135; 46 -> 228; 47 -> 201
          48 -> 234; 49 -> 78; 50 -> 52; 51 -> 236; 52 -> 171; 53 -> 89; 54 -> 219; 55 -> 210
          56 -> 204; 57 -> 83; 58 -> 57; 59 -> 41; 60 -> 36; 61 -> 252; 62 -> 102; 63 -> 185
          64 -> 231; 65 -> 121; 66 -> 75; 67 -> 90; 68 -> 197; 69 -> 209; 70 -> 181; 71 -> 59
          72 -> 139; 73 -> 58; 74 -> 27; 75 -> 46; 76 -> 128; 77 -> 107; 78 -> 9; 79 -> 55
          80 -> 245; 81 -> 244; 82 -> 116; 83 -> 17; 84 -> 26; 85 -> 91; 86 -> 214; 87 -> 147
          88 -> 188; 89 -> 45; 90 -> 229; 91 -> 64; 92 -> 103; 93 -> 47; 94 -> 5; 95 -> 187
          96 -> 183; 97 -> 95; 98 -> 176; 99 -> 161; 100 -> 208; 101 -> 215; 102 -> 77; 103 -> 69
          104 -> 50; 105 -> 195; 106 -> 101; 107 -> 137; 108 -> 72; 109 -> 111; 110 -> 142; 111 -> 138
          112 -> 136; 113 -> 113; 114 -> 240; 115 -> 32; 116 -> 122; 117 -> 159; 118 -> 200; 119 -> 178
          120 -> 44; 121 -> 255; 122 -> 115; 123 -> 227; 124 -> 62; 125 -> 29; 126 -> 155; 127 -> 40
          128 -> 190; 129 -> 126; 130 -> 174; 131 -> 157; 132 -> 54; 133 -> 199; 134 -> 112; 135 -> 143
          136 -> 42; 137 -> 235; 138 -> 0; 139 -> 163; 140 -> 129; 141 -> 221; 142 -> 167; 143 -> 8
          144 -> 10; 145 -> 65; 146 -> 169; 147 -> 134; 148 -> 15; 149 -> 160; 150 -> 48; 151 -> 158
          152 -> 132; 153 -> 212; 154 -> 216; 155 -> 67; 156 -> 106; 157 -> 213; 158 -> 23; 159 -> 114
          160 -> 186; 161 -> 61; 162 -> 109; 163 -> 166; 164 -> 16; 165 -> 85; 166 -> 97; 167 -> 80
          168 -> 220; 169 -> 22; 170 -> 49; 171 -> 30; 172 -> 254; 173 -> 56; 174 -> 149; 175 -> 173
          176 -> 98; 177 -> 203; 178 -> 117; 179 -> 177; 180 -> 180; 181 -> 145; 182 -> 53; 183 -> 4
          184 -> 225; 185 -> 28; 186 -> 82; 187 -> 118; 188 -> 124; 189 -> 168; 190 -> 151; 191 -> 35
          192 -> 189; 193 -> 150; 194 -> 222; 195 -> 73; 196 -> 31; 197 -> 110; 198 -> 119; 199 -> 2
          200 -> 81; 201 -> 191; 202 -> 237; 203 -> 3; 204 -> 184; 205 -> 152; 206 -> 217; 207 -> 223
          208 -> 224; 209 -> 205; 210 -> 198; 211 -> 51; 212 -> 243; 213 -> 6; 214 -> 1; 215 -> 105
          216 -> 63; 217 -> 248; 218 -> 175; 219 -> 76; 220 -> 192; 221 -> 218; 222 -> 238; 223 -> 230
          224 -> 148; 225 -> 13; 226 -> 249; 227 -> 144; 228 -> 18; 229 -> 14; 230 -> 123; 231 -> 247
          232 -> 74; 233 -> 21; 234 -> 133; 235 -> 37; 236 -> 140; 237 -> 39; 238 -> 131; 239 -> 92
          240 -> 104; 241 -> 233; 242 -> 108; 243 -> 156; 244 -> 7; 245 -> 170; 246 -> 88; 247 -> 33
          248 -> 162; 249 -> 242; 250 -> 87; 251 -> 154; 252 -> 146; 253 -> 86; 254 -> 194
          else -> 34
        }
        val mixed = salt xor key
        // Both masks are taken from salt xor key minus the shift and wrapped into 0..255, e.g. a
        // low byte of 10 with shift 20 gives -10, then 246.
        var evenMask = (mixed and 0xff) - shift
        if (evenMask < 0) {
          evenMask += 256
        }
        // The odd-position mask uses the second-lowest byte of salt xor key instead.
        var oddMask = ((mixed and 0xffff) ushr 8) - shift
        if (oddMask < 0) {
          oddMask += 256
        }
        // Even and odd positions use separate masks, and each mask depends on every earlier
        // character of its parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenMask).toChar()
            // Rotates the 8-bit mask right by 3 and then mixes in the decoded character, e.g. a
            // mask of 1 becomes 32 before the xor.
            evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddMask).toChar()
            oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[i].code) and 0xff
          }
        }
        stringCache[index] = String(chars).intern()
      }
      return stringCache[index]!!
    }
  }
  init {
    // Closing on lifetime end makes a blocked accept fail, which ends the forwarding loop; any
    // failure from close is logged, not thrown.
    lifetime.onTermination {
      runCatching { close() }.getOrLogException(logger)
    }
  }
  val ipcKey : String by lazy {
    // The requested key is taken only when the factory reports nothing under it; otherwise a fresh
    // key is generated. Evaluated once, on first access.
    if (ipcKeyToReuse != null && !ipcFactory.exists(ipcKeyToReuse)) {
      return@lazy ipcKeyToReuse
    }
    return@lazy ipcFactory.generateKey()
  }
  /**
   * Created on first use, which is normally when the forwarding thread opens it.
   */
  private val agentIpc by lazy { ipcFactory.create(ipcKey) }

  @TestOnly
  val sshAgentIpc
    get() = agentIpc

  /**
   * Created unstarted so start() controls when it runs; as a daemon it does not keep the JVM
   * alive, and anything it throws is logged.
   */
  private val forwardingThread = thread(
    name = decryptString(496755300 - 10414, 496755300 - 4273, 46578423594002L.toInt()),
    isDaemon = true,
    start = false) {
    try {
      startForwarding()
    }
    catch (e: Throwable) {
      logger.error(decryptString(594664590 - 834, -594664590 - 1834, 26207295773941L.toInt()), e)
    }
  }
  /**
   * Completed once, either when the endpoint opens or with the error that stopped it; start()
   * waits on it.
   */
  private val agentStarted = CompletableDeferred<Unit>()

  private fun startForwarding() {
    val stringKey = 100359697568496L.toInt()
    try {
      agentIpc.open()
      // Signalling only after open() means start() returns once clients can actually connect.
      agentStarted.complete(Unit)
      logger.info(decryptString(803196960 + 34613, 803196960 + 22011, stringKey))
      // Clients are served one after another on this thread; a second client waits until the
      // current one disconnects.
      while (lifetime.isAlive && agentIpc.isOpen()) {
        try {
          agentIpc.accept().use { streams ->
            logger.info(decryptString(803196960 + 34610, 803196960 + 24589, stringKey))
            try {
              processAcceptedIPC(streams)
            } catch (e: ClosedChannelException){
              // Rethrown so the outer handler below ends the loop; any other per-client error is
              // logged and the next client is accepted.
              throw e
            }
            catch (e: Throwable) {
              logger.error(decryptString(803196960 + 34611, -803196960 - 27231, stringKey), e)
            }
          }
        }
        catch (e: ClosedChannelException) {
          logger.info("${decryptString(803196960 + 34608, 803196960 + 19318, stringKey)}${agentIpc.key}${decryptString(803196960 + 34609, -803196960 - 33187, stringKey)}${e.message}")
          break
        }
      }
    }
    catch (e: IOException) {
      // If the endpoint never opened, this makes start() throw; after a successful open the
      // deferred is already complete and this has no effect.
      agentStarted.completeExceptionally(e)
      logger.error(decryptString(803196960 + 34621, -803196960 - 31061, stringKey), e)
    }catch(e: Throwable){
      agentStarted.completeExceptionally(e)
      logger.error(decryptString(803196960 + 34617, -803196960 - 26147, stringKey), e)
    }finally {
      // Runs on every exit path: the endpoint is closed first, then its leftover resources are
      // cleaned up, and failures in either are only logged.
      try {
        agentIpc.close()
      }catch(e: IOException){
        logger.error(decryptString(803196960 + 34618, 803196960 + 41873, stringKey), e)
      }
      logger.trace("${decryptString(803196960 + 34619, 803196960 + 16887, stringKey)}${agentIpc.key}")
      try {
        agentIpc.cleanup()
      }catch(e: Throwable){
        logger.warn("${decryptString(803196960 + 34616, -803196960 - 38339, stringKey)}${e.message}")
      }
    }
  }

  /**
   * Reads frames of a 4-byte big-endian length followed by that many bytes until the client
   * disconnects; the stream pair is closed when the loop ends.
   */
  private fun processAcceptedIPC(streams: SshAgentIpc.Streams) {
    val stringKey = 107275045785676L.toInt()
    DataInputStream(streams.inputStream).use { incomingData ->
      DataOutputStream(streams.outputStream).use{ dataOutputStream ->
        while (true) {
          try {
            val messageSize = incomingData.readInt()
            logger.takeIf { it.isTraceEnabled }?.trace("${decryptString(352316160 + 43770, -352316160 - 38757, stringKey)}$messageSize")
            // readNBytes returns fewer bytes if the stream ends early; a negative size throws and
            // is caught below, ending this client.
            val incomingMessageBytes = incomingData.readNBytes(messageSize)

            // Parsing from a copy of just this frame keeps unread or malformed fields from
            // shifting the next frame's boundary.
            DataInputStream(ByteArrayInputStream(incomingMessageBytes)).use {
              processIncomingMessage(it, dataOutputStream)
            }
          } catch (e: EOFException) {
            // EOF was reached or message was incomplete
            logger.info(decryptString(352316160 + 43771, 352316160 + 51610, stringKey))
            break
          } catch (e: ClosedChannelException){
            logger.info(decryptString(352316160 + 43768, -352316160 - 49359, stringKey))
            // Propagated so that startForwarding stops accepting when the endpoint has been
            // closed.
            throw e
          } catch (t: Throwable) {
            logger.error(decryptString(352316160 + 43769, 352316160 + 58880, stringKey), t)
            break
          }
        }
      }
    }
  }

  /**
   * The reply is built in a buffer first because its total length must be written before its
   * bytes.
   */
  private fun processIncomingMessage(incomingMessageStream: DataInputStream, dataOutputStream: DataOutputStream){
    val stringKey = 31506958259236L.toInt()
    val responseBytes = ByteArrayOutputStream()
    val responseData = DataOutputStream(responseBytes)

    // The first byte of each message selects the agent command.
    val messageCode = incomingMessageStream.readByte()


    when (messageCode) {
      SSH_AGENT_COMMAND.SSH_AGENTC_REQUEST_IDENTITIES.value -> {
        logger.takeIf{it.isTraceEnabled}?.trace(decryptString(921815310 + 2182, 921815310 - 238, stringKey))

        val identities: List<SshKeyIdentity> = try {
          // A failed identity lookup is answered with zero identities, not a failure message.
          sshRemoteAgentProxy.requestIdentities(RequestIdentitiesArg(agentIpc.requesterProcessInfo))
        } catch (e: Throwable) {
          logger.warn(decryptString(921815310 + 2183, -921815310 - 4044, stringKey), e)
          emptyList()
        }

        logger.takeIf{it.isTraceEnabled}?.trace(decryptString(921815310 + 2188, -921815310 - 3216, stringKey))
        responseData.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_IDENTITIES_ANSWER.value.toInt())
        // The count is followed by one length-prefixed key blob and one length-prefixed comment
        // for each identity.
        responseData.writeInt(identities.size)

        for ((keyBlob, comment) in identities) {
          responseData.writeInt(keyBlob.size)
          responseData.write(keyBlob)
          responseData.writeInt(comment.size)
          responseData.write(comment)
        }
      }

      SSH_AGENT_COMMAND.SSH_AGENTC_SIGN_REQUEST.value -> {
        logger.takeIf {it.isTraceEnabled}?.trace(decryptString(921815310 + 2189, 921815310 - 10580, stringKey))

        // Sign request fields in order: key blob, data to sign, then 32-bit flags, each blob
        // prefixed by a 4-byte length.
        val sshKeyBlobLen = incomingMessageStream.readInt()
        val sshKeyBlob = incomingMessageStream.readNBytes(sshKeyBlobLen)

        val signLen = incomingMessageStream.readInt()
        val signPayload = incomingMessageStream.readNBytes(signLen)

        val sshAgentSignFlags = incomingMessageStream.readInt()

        // Exceptions from sign() are not caught here; they reach processAcceptedIPC, which logs
        // them and drops the client without a reply.
        val signResult = sshRemoteAgentProxy.sign(SignRequestArg(sshKeyBlob, signPayload, sshAgentSignFlags.toUInt(), agentIpc.requesterProcessInfo))

        logger.takeIf {it.isTraceEnabled}?.trace(decryptString(921815310 + 2186, -921815310 + 295, stringKey))

        if (signResult is SuccessSignRequestResult) {
          logger.takeIf {it.isTraceEnabled}?.trace(decryptString(921815310 + 2187, -921815310 - 10899, stringKey))
          responseData.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_SIGN_RESPONSE.value.toInt())
          responseData.writeInt(signResult.signature.size)
          responseData.write(signResult.signature)
        } else if (signResult is FailureSignRequestResult) {
          logger.takeIf{ it.isTraceEnabled }?.trace(decryptString(921815310 + 2192, 921815310 + 318, stringKey))
          responseData.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_FAILURE.value.toInt())
        }
        }

      SSH_AGENT_COMMAND.SSH_AGENTC_EXTENSION.value -> {
        logger.takeIf{it.isTraceEnabled}?.trace(decryptString(921815310 + 2184, -921815310 + 4237, stringKey))
        // readUTF expects a 2-byte length and modified UTF-8, as defined by DataInput.
        val extension = incomingMessageStream.readUTF()
        logger.takeIf{ it.isTraceEnabled }?.trace("${decryptString(921815310 + 2185, 921815310 - 14171, stringKey)}$extension")
        // Extensions are always answered with a failure
        responseData.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_FAILURE.value.toInt())
      }

      else -> {
        logger.takeIf{ it.isTraceEnabled }?.trace("${decryptString(921815310 + 2193, -921815310 + 16368, stringKey)}$messageCode")
        // Unknown messages are answered with a failure, as the agent protocol asks
        responseData.writeByte(SSH_AGENT_COMMAND.SSH_AGENT_FAILURE.value.toInt())
      }
    }

    responseBytes.let {
      // Every reply is framed like the requests, with a 4-byte big-endian length.
      dataOutputStream.writeInt(it.size())
      dataOutputStream.write(it.toByteArray())
    }
  }

  /**
   * Suspends until the endpoint opens or fails; a failure to open is rethrown to the caller
   * through the deferred.
   */
  suspend fun start() {
    // Calling this while forwarding is already running throws instead of starting a second thread.
    if (forwardingThread.isAlive) {
      throw IllegalArgumentException(decryptString(1619763060 - 7273, 1619763060 + 3878, 129182406559411L.toInt()))
    }
    forwardingThread.start()
    agentStarted.await()
  }

  fun waitFor(timeoutMs: Long) {
    // Thread.join semantics apply, so a timeout of 0 waits until the thread ends.
    forwardingThread.join(timeoutMs)
  }
  val isAlive: Boolean
    get() = forwardingThread.isAlive

  @Throws(IOException::class)
  fun close() {
    agentIpc.close()
  }
}
