/*
 * Records when one guest connects to and disconnects from a shared project session, and reports
 * each event to the platform usage collector and to the lobby session client. onGuestConnected
 * stores the session id, wire, transport info and lobby client in fields. It then sends the
 * connect reports on an IO coroutine, refreshes the connect timestamp and notifies the
 * project-level session statistics manager. onGuestDisconnected reads those fields, computes the
 * connection duration and sends the disconnect reports on a background child coroutine, so it
 * relies on onGuestConnected having run first. Log messages come from a companion string pool that
 * is decoded on first use and cached.
 */
package com.intellij.cwm.plugin.statistics

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.lobby.LobbySessionClient
import com.intellij.cwm.plugin.common.lobby.toClientMoniker
import com.intellij.cwm.plugin.following.FollowMeManager
import com.intellij.cwm.plugin.host.CwmProjectHost
import com.intellij.cwm.plugin.lobby.ActiveLobbySessionState
import com.intellij.cwm.plugin.lobby.LobbySessionManager
import com.intellij.cwm.plugin.lobby.withRetries
import com.intellij.cwm.plugin.permissions.CwmSharedPermissionManager
import com.intellij.cwm.plugin.permissions.toStatisticsData
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.util.launchChildBackground
import com.jetbrains.codeWithMe.lobby.CodeWithMeTransport
import com.jetbrains.codeWithMe.lobby.LobbyClientIdentity
import com.jetbrains.codeWithMe.model.MethodLookup
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.platform.codeWithMe.connection.ClientWire
import com.jetbrains.rd.platform.codeWithMe.connection.TerminalWireState
import com.jetbrains.rd.platform.codeWithMe.connection.transport.TransportType
import com.jetbrains.rd.platform.codeWithMe.connection.transport.info.TransportInfo
import com.jetbrains.rd.platform.codeWithMe.connection.wire.RemoteWire
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rdserver.connection.ServerConnectionManager
import com.jetbrains.rdserver.unattendedHost.UnattendedHostManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.reflect.InvocationTargetException

/**
 * Each instance is bound to one guest's project session; every report runs in the given coroutine
 * scope, so callers of the two public hooks do not wait on lobby or collector calls.
 */
class CwmGuestsConnectionStatisticsManager(private val projectSession: ClientProjectSession, private val coroutineScope: CoroutineScope) : LifetimedService() {
  /**
   * Set by onGuestConnected and read on disconnect; if it is still null there, the !! in
   * onGuestDisconnected throws.
   */
  private var wire: ClientWire? = null
  /**
   * Read by the connect usage report and by the disconnect lobby report; when it is null, the
   * lobby report logs and skips.
   */
  var lastTransportInfo: TransportInfo? = null
  private var sessionId: String? = null
  private var sessionClient: LobbySessionClient? = null
  /**
   * Set first in init, then overwritten on the IO coroutine after the connect reports, so the
   * disconnect duration is measured from that later value.
   */
  private var guestConnectedTimestamp = 0L
  init {
    // The timestamp source is resolved through the method lookup table
    val args = MethodLookup.noArgs()
    val method = MethodLookup.find(8182419927423524757L, 25204035973188L)
    guestConnectedTimestamp = try {
      method.invoke(null, *args) as Long
    }
    catch (e: InvocationTargetException) {
      // Rethrows the underlying exception rather than the reflection wrapper, so the caller sees
      // the invoked method's own failure.
      throw e.targetException
    }
  }
  fun onGuestConnected() {
    val connectionManager = CwmProjectHost.getInstance(projectSession.project).connectionManager
    // An unchecked cast: a connection manager of any other type fails here with ClassCastException
    // before any field is set.
    val clientConnection = (connectionManager as ServerConnectionManager).clientRegistry.getClient(projectSession.clientId)
    val lobbySessionManager = LobbySessionManager.getInstance(projectSession.project)
    sessionId = lobbySessionManager.sessionId
    wire = clientConnection.connection.wire
    lastTransportInfo = wire?.transportInfo
    // Only an active lobby state yields a client; any other state leaves sessionClient null, and
    // both lobby reports then log and return without sending.
    sessionClient = (lobbySessionManager.state as? ActiveLobbySessionState)?.sessionHandle?.client
    // The missing client is logged as an error only when not running from sources.
    if (sessionClient == null && !PluginManagerCore.isRunningFromSources()) {
      logger.error(decrypt(-17180402, 17192195, 72395951546598L.toInt()))
    }
    // Runs the usage report, the lobby report, the timestamp refresh and the session manager
    // update in that order; both reports catch Throwable themselves, so their failures do not stop
    // the later steps.
    coroutineScope.launch(Dispatchers.IO) {
      reportGuestConnectedFus()
      reportGuestConnectedLobby(connectionManager as ServerConnectionManager)
      val args = MethodLookup.noArgs()
      val method = MethodLookup.find(-2908828833135150663L, 33984400905832L)
      guestConnectedTimestamp = try {
        method.invoke(null, *args) as Long
      }
      catch (e: InvocationTargetException) {
        throw e.targetException
      }
      projectSession.project.service<CwmSessionStatisticsManager>().guestConnected()
    }
  }
  fun onGuestDisconnected() {
    val connectionManager = CwmProjectHost.getInstance(projectSession.project).connectionManager
    val wire = this.wire!!
    // A wire already in a terminal state selects one reason string and any other state selects the
    // other; only the lobby report sends the reason.
    val disconnectReason = if (wire.state.value is TerminalWireState) {
      decrypt(2079245158, 2079239700, 16181221046927L.toInt())
    }
    else {
      decrypt(2079245153, -2079231876, 16181221046927L.toInt())
    }
    val args = MethodLookup.noArgs()
    val method = MethodLookup.find(-4952037878271388322L, 16181221046927L)
    val now = try {
      method.invoke(null, *args) as Long
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    // Example: a stored value of 1000 and a current value of 151000 give 150000 ms, which the
    // usage report truncates to 2 minutes.
    val clientConnectionDurationInMillis = now - guestConnectedTimestamp
    // Read before the coroutine starts, so the count is taken before guestDisconnected is called.
    val currentGuests = projectSession.project.service<CwmSessionStatisticsManager>().currentGuestsCount
    val user = FollowMeManager.getInstance(projectSession.project).getUser(projectSession.clientId)
    val sessionId = this.sessionId
    // Without a session id, neither report is sent and guestDisconnected is not called.
    if (sessionId == null) {
      logger.error(decrypt(2079245152, -2079229073, 16181221046927L.toInt()))
      return
    }
    // Sends the lobby report first, then the usage report, then notifies the session manager. The
    // duration, reason, count, user and session id are locals captured before launch.
    coroutineScope.launchChildBackground {
      reportGuestDisconnectedLobby(connectionManager as ServerConnectionManager, clientConnectionDurationInMillis, disconnectReason)
      reportGuestDisconnectedFus(clientConnectionDurationInMillis, currentGuests, user, sessionId)
      projectSession.project.service<CwmSessionStatisticsManager>().guestDisconnected()
    }
  }
  private suspend fun reportGuestDisconnectedLobby(connectionManager: ServerConnectionManager, clientConnectionDurationInMillis: Long, disconnectReason: String) {
    try {
      val lastTransportInfo = this.lastTransportInfo
      if (lastTransportInfo == null) {
        logger.error(decrypt(2068377863, 2068361489, 8518988499179L.toInt()))
        return
      }
      // Moniker and user subject stay null unless the wire is remote and its client is a lobby
      // identity.
      val clientIdentity = (wire as? RemoteWire)?.remoteInfo?.client as? LobbyClientIdentity
      val disconnectedClientMoniker = clientIdentity?.toClientMoniker()
      val disconnectedUserSubject = clientIdentity?.userSubject
      // Uses the transport info saved at connect time, not the wire's current info.
      val connectedClient = connectionManager.getConnectedClient(lastTransportInfo)
      onClientDisconnectedLobby(lastTransportInfo.type, connectedClient.anonymizedInstallId, clientConnectionDurationInMillis, disconnectedClientMoniker, disconnectReason, disconnectedUserSubject)
    }
    catch (e: Throwable) {
      // Any failure, including one that escapes the retried lobby call, is logged only as a
      // warning with the exception message appended.
      logger.warn(decrypt(2068377862, 2068381577, 8518988499179L.toInt()) + e.message, e)
    }
  }
  private suspend fun reportGuestConnectedLobby(connectionManager: ServerConnectionManager) {
    try {
      // Unlike the disconnect path, reads the wire again from the client registry at report time
      // instead of using the stored field.
      val wire = connectionManager.clientRegistry.getClient(projectSession.clientId).connection.wire
      val transportInfo = wire.transportInfo
      if (transportInfo == null) {
        logger.error(decrypt(-59625770, 59613093, 110213096167221L.toInt()))
        return
      }
      val clientIdentity = (wire as? RemoteWire)?.remoteInfo?.client as? LobbyClientIdentity
      val connectedClientMoniker = clientIdentity?.toClientMoniker()
      val connectedUserSubject = clientIdentity?.userSubject
      val connectedClient = connectionManager.getConnectedClient(transportInfo)
      onClientConnectedLobby(transportInfo.type, connectedClient.anonymizedInstallId, connectedClientMoniker, connectedUserSubject)
    }
    catch (e: Throwable) {
      logger.warn(decrypt(-59625771, -59607876, 110213096167221L.toInt()) + e.message, e)
    }
  }
  private fun reportGuestConnectedFus() {
    try {
      val guestsCount = ClientSessionsManager.getProjectSessions(projectSession.project, ClientKind.GUEST).size
      val clientPermissionModel = CwmSharedPermissionManager.getInstance(projectSession.project).getClientPermissionModel(projectSession)
      // Both !! here throw inside the try, so a missing session id or transport info skips the
      // event with a warning.
      val sessionId = LobbySessionManager.getInstance(projectSession.project).sessionId!!
      CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onCwmGuestConnected(
        sessionId,
        projectSession.clientId,
        guestsCount,
        clientPermissionModel.toStatisticsData(),
        lastTransportInfo!!.type,
        UnattendedHostManager.getInstance().isUnattendedMode
      )
    }
    catch (e: Throwable) {
      logger.warn(decrypt(-13114447, 13130263, 26268006849111L.toInt()) + e.message, e)
    }
  }
  private fun reportGuestDisconnectedFus(clientConnectionDurationInMillis: Long, currentGuests: Int, user: RdUserModel, sessionId: String) {
    try {
      // Integer division truncates: 119999 ms gives 1 minute, and anything under 60000 ms gives 0.
      val durationInMinutes = (clientConnectionDurationInMillis / 1000 / 60).toInt()
      // The guest is identified by the client id from the follow-me user model that was captured
      // at disconnect.
      CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onCwmGuestDisconnected(
        sessionId, ClientId(user.userId.clientIdValue), currentGuests, durationInMinutes
      )
    }
    catch (e: Throwable) {
      logger.warn(decrypt(1624903466, 1624907555, 58198431790797L.toInt()) + e.message, e)
    }
  }
  private suspend fun onClientConnectedLobby(transportType: TransportType, clientAnonymizedInstallId: String, connectedClientMoniker: String?, connectedUserSubject: String?) {
    if (sessionClient == null) {
      if (!PluginManagerCore.isRunningFromSources()) {
        logger.error(decrypt(-1056636380, -1056632779, 68946053397440L.toInt()))
      }
      return
    }
    // The lobby call is wrapped in withRetries(2.0, 3); an exception that still escapes is caught
    // by the calling report method.
    LobbySessionManager.withRetries(2.0, 3) {
      sessionClient!!.reportClientConnected(transportType.toCodeWithMeTransport(), clientAnonymizedInstallId, connectedClientMoniker, connectedUserSubject)
    }
  }
  private suspend fun onClientDisconnectedLobby(transportType: TransportType, clientAnonymizedInstallId: String, clientConnectionDurationInMillis: Long, disconnectedClientMoniker: String?, disconnectReason: String, disconnectedUserSubject: String?) {
    if (sessionClient == null) {
      if (!PluginManagerCore.isRunningFromSources()) {
        logger.error(decrypt(-1781209806, -1781233493, 40001544166615L.toInt()))
      }
      return
    }
    LobbySessionManager.withRetries(2.0, 3) {
      sessionClient!!.reportClientDisconnected(transportType.toCodeWithMeTransport(), clientConnectionDurationInMillis, disconnectReason, clientAnonymizedInstallId, disconnectedClientMoniker, disconnectedUserSubject)
    }
  }
  companion object{
    // Offsets used when decoding entries of the string pool
    private val DECODE_TABLE = intArrayOf(
      2, 19, 127, 254, 163, 26, 106, 102, 60, 82, 33, 233, 160, 118, 126, 103,
      153, 148, 250, 75, 177, 59, 101, 229, 81, 155, 17, 52, 5, 16, 55, 136,
      205, 234, 12, 219, 7, 28, 114, 165, 120, 93, 109, 196, 27, 122, 147, 137,
      231, 34, 105, 18, 98, 41, 251, 188, 39, 78, 159, 168, 31, 51, 91, 46,
      189, 152, 204, 92, 241, 47, 80, 138, 88, 154, 57, 216, 115, 32, 157, 94,
      237, 25, 53, 66, 181, 195, 221, 83, 87, 1, 182, 128, 171, 252, 35, 21,
      145, 123, 217, 199, 166, 170, 203, 121, 116, 197, 79, 69, 222, 180, 61, 111,
      104, 22, 175, 207, 13, 37, 44, 164, 20, 112, 3, 255, 40, 134, 23, 235,
      149, 90, 238, 246, 67, 65, 212, 130, 131, 198, 0, 56, 247, 210, 48, 36,
      133, 129, 62, 206, 124, 158, 185, 225, 245, 194, 223, 227, 64, 186, 191, 58,
      42, 244, 86, 214, 99, 132, 68, 9, 215, 71, 76, 144, 176, 54, 89, 15,
      135, 226, 139, 49, 146, 74, 224, 248, 183, 192, 24, 174, 45, 150, 211, 218,
      70, 243, 173, 236, 125, 162, 38, 249, 172, 96, 140, 84, 100, 228, 178, 209,
      10, 187, 73, 202, 11, 151, 143, 63, 14, 113, 201, 167, 232, 119, 190, 142,
      179, 169, 230, 8, 213, 43, 141, 97, 108, 110, 72, 117, 161, 4, 85, 6,
      239, 220, 200, 107, 30, 253, 208, 242, 77, 95, 193, 50, 240, 29, 184, 156
    )
    // Encoded string pool and its lazily filled cache of decoded entries
    private val encodedStrings: Array<String?> = unpackStrings()
    /**
     * Has the same size as the pool; slot i is filled the first time decrypt resolves to index i
     * and reused after that.
     */
    private val decodedStrings = arrayOfNulls<String>(17)
    private val logger: Logger = Logger.getInstance(CwmGuestsConnectionStatisticsManager::class.java)

    /**
     * Maps each value one to one; because this when has no else branch, a new TransportType value
     * will not compile until a branch is added here.
     */
    private fun TransportType.toCodeWithMeTransport(): CodeWithMeTransport = when (this) {
      TransportType.WsRelay -> CodeWithMeTransport.WsRelay
      TransportType.TurnRelayQuic -> CodeWithMeTransport.TurnRelayQuic
      TransportType.Peer2PeerQuic -> CodeWithMeTransport.Peer2PeerQuic
      TransportType.DirectTcp -> CodeWithMeTransport.DirectTcp
      TransportType.Unknown -> CodeWithMeTransport.Unknown
    }

    // Splits the length-prefixed blobs into the pool entries
    private fun unpackStrings(): Array<String?> {
      // The key for character i is mask xor segmentKeys[i % 7], so the seven keys repeat every
      // seven characters and the per-blob mask varies them.
      val segmentKeys = intArrayOf(43, 1, 18, 83, 70, 93, 104)
      val strings = arrayOfNulls<String>(17)
      var count = 0
      // Each blob's first segment length is given directly; after that, the character at the
      // current position holds the next segment's length and is then skipped.
      for ((blob, firstLength, mask) in arrayOf(Triple("", 14, 73), Triple("", 71, 87))) {
        var length = firstLength
        var position = 0
        while (true) {
          val chars = blob.substring(position, position + length).toCharArray()
          for (index in chars.indices) {
            chars[index] = (chars[index].code xor (mask xor segmentKeys[index % 7])).toChar()
          }
          // count runs across both blobs, so the second blob's entries follow the first blob's in
          // the single 17-slot array.
          strings[count++] = String(chars).intern()
          position += length
          if (position >= blob.length) break
          length = blob[position].code
          position++
        }
      }
      return strings
    }

    private fun decrypt(key: Int, mix: Int, seed: Int): String {
      // Only the low 16 bits select the entry, and the result must fall inside the 17-slot pool or
      // the array access throws.
      val index = (key xor seed xor 0x79ea) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The low byte of the first encoded character picks an offset from the table, and that
        // same offset is subtracted from both starting keys.
        val offset = DECODE_TABLE[chars[0].code and 0xff]
        val combined = mix xor seed
        // The low byte of mix xor seed starts the even-position key and the next byte starts the
        // odd one; for example, 16 minus an offset of 40 gives -24, which wraps to 232.
        var evenKey = (combined and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((combined and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Two key streams alternate by position. Each key is rotated right by three bits within a
        // byte (0x81 becomes 0x30) and xored with the character just decoded, so each character
        // depends on the earlier ones of the same parity.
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
        // Interned and cached, so later calls with the same index skip decoding and return the
        // same instance.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
