/*
 * Bridges SSH agent requests that arrive over the session protocol model to a local SSH agent
 * connection, gated by the forwarding setting and a user consent dialog. When an app session
 * starts, the endpoint registers identity-listing and signing handlers on a background scheduler
 * and mirrors the forwarding setting into the model's enabled flag, refreshing it whenever the
 * settings topic fires. Each request goes through configureConnectionWithUserNotification, which
 * reuses stored session parameters while they stay valid and otherwise shows the dialog on the UI
 * thread. It then builds a connection either from the platform's agent proxy connector or from an
 * isolated agent loaded with one key file. Failures become notifications plus empty or failure
 * results, and log and notification texts are looked up in a string table decoded lazily by index.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.NlsContexts
import com.intellij.ssh.SshConnectionService
import com.intellij.util.application
import com.intellij.util.text.nullize
import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SshAgentProxyModel
import com.jetbrains.codeWithMe.model.sshAgentProxyModel
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.rd.framework.createBackgroundScheduler
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.platform.codeWithMe.session.SessionContextProvider
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rdclient.client.protocol
import com.jetbrains.rdclient.connection.ClientSessionListener
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import com.jetbrains.thinclient.sshAgentProxy.state.SshAgentForwardingSettings
import com.jetbrains.thinclient.sshAgentProxy.ui.SshAuthRequestDialog
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.nio.file.Files
import java.nio.file.Path

/**
 * Session listener whose only per-instance state is the lazily built isolated connector;
 * coroutineScope is used only to construct the auth dialog.
 */
class SshAgentProxyEndPoint(private val coroutineScope: CoroutineScope) : ClientSessionListener {
  companion object {
    // Per-position XOR keys used when unpacking the encoded string table
    private val CHUNK_XOR_KEYS = intArrayOf(9, 88, 20, 78, 111, 91, 53)

    // Key shift chosen by the low byte of an encoded string's first character
    private val KEY_SHIFTS = intArrayOf(
      203, 108, 7, 234, 219, 98, 27, 249, 232, 218, 131, 205, 24, 139, 208, 19,
      142, 60, 135, 221, 110, 180, 149, 25, 14, 239, 158, 244, 101, 143, 196, 151,
      197, 227, 214, 189, 87, 194, 90, 182, 223, 250, 55, 48, 8, 187, 201, 38,
      126, 47, 61, 70, 107, 231, 242, 31, 92, 21, 171, 220, 80, 224, 228, 210,
      169, 93, 79, 248, 254, 1, 84, 36, 251, 40, 181, 30, 247, 175, 166, 150,
      13, 188, 146, 4, 153, 56, 66, 235, 34, 75, 72, 85, 233, 141, 177, 190,
      176, 125, 174, 246, 156, 52, 46, 5, 137, 86, 26, 200, 89, 94, 64, 255,
      213, 116, 123, 68, 49, 165, 117, 237, 155, 41, 193, 23, 59, 225, 178, 82,
      238, 211, 57, 215, 154, 77, 183, 42, 6, 198, 162, 129, 119, 15, 112, 191,
      67, 58, 76, 209, 199, 206, 195, 212, 65, 44, 179, 45, 159, 163, 9, 2,
      184, 97, 148, 12, 18, 22, 120, 111, 53, 243, 236, 109, 122, 121, 32, 3,
      102, 202, 134, 207, 145, 37, 170, 88, 147, 105, 28, 114, 167, 138, 136, 128,
      140, 168, 74, 172, 185, 33, 73, 103, 71, 240, 81, 62, 51, 99, 29, 54,
      132, 245, 20, 164, 39, 10, 160, 83, 229, 127, 104, 186, 95, 252, 173, 130,
      204, 118, 43, 50, 69, 96, 124, 216, 91, 11, 253, 217, 133, 115, 16, 35,
      241, 144, 226, 17, 113, 161, 0, 100, 157, 222, 152, 78, 106, 230, 192, 63
    )

    /**
     * Filled once by the init block below and indexed by decodeString; entries stay in raw form
     * until first requested.
     */
    private val encodedStrings: Array<String?>
    /**
     * Cache parallel to encodedStrings, with the same 43 slots; a slot stays null until
     * decodeString writes its result there.
     */
    private val decodedStrings = arrayOfNulls<String>(43)

    // Unpacks the encoded string table: two packed blobs of length-prefixed chunks
    init {
      val strings = arrayOfNulls<String>(43)
      var count = 0
      var blob = ""
      var blobLength = blob.length
      // Only the first chunk's length is fixed; every later length is read from the character just
      // before that chunk.
      var chunkLength = 14
      var offset = -1
      var xorKey = 76
      var lastBlob = false
      while (true) {
        // Steps past the length character, and starting offset at -1 makes the first chunk begin
        // at index 0.
        offset++
        val chars = blob.substring(offset, offset + chunkLength).toCharArray()
        var position = 0
        do {
          // The blob-wide key is combined with a key from CHUNK_XOR_KEYS chosen by position modulo
          // 7, so that seven-entry table repeats every seven characters.
          chars[position] = (chars[position].code xor (xorKey xor CHUNK_XOR_KEYS[position % 7])).toChar()
          position++
        } while (position < chars.size)
        // Chunks are stored in order, so the n-th unpacked chunk is the n-th table entry; the
        // array holds at most 43 of them.
        strings[count++] = String(chars).intern()
        offset += chunkLength
        // While data remains, the character at offset is the next chunk's length, and the loop
        // repeats.
        if (offset < blobLength) {
          chunkLength = blob[offset].code
          continue
        }
        // After the first blob runs out, the state is reset once for the second blob with its own
        // key; lastBlob stops the loop after that one.
        if (lastBlob) break
        blob = ""
        blobLength = blob.length
        chunkLength = 14
        offset = -1
        xorKey = 34
        lastBlob = true
      }
      encodedStrings = strings
    }

    /**
     * These initializers run after the init block because companion initializers execute in source
     * order; moving them above it would read encodedStrings before it is assigned.
     */
    private val notificationGroupId = decodeString(-1934072527, 1934072240, 53650370581463L.toInt())
    private val unknownError = decodeString(-1934072526, 1934078746, 53650370581463L.toInt())
    private val LOG = Logger.getInstance(SshAgentProxyEndPoint::class.java)

    // Decodes an entry of the string table on first use and caches the result
    private fun decodeString(id: Int, key: Int, seed: Int): String {
      // The slot comes from id, seed and a constant XORed together, then masked to the low 16
      // bits; each call site pairs an id with its own seed.
      val index = (id xor seed xor 0xffffb6cf.toInt()) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      // The low byte of the raw first character selects the shift from KEY_SHIFTS, which has 256
      // entries, so any byte value gives a valid index.
      val shift = KEY_SHIFTS[chars[0].code and 0xff]
      val mixedKey = key xor seed
      // The even-position key comes from the low byte of key xor seed, and the odd-position key
      // from the next byte; both drop by the shift and wrap into 0..255. For example, a byte of 10
      // with a shift of 203 gives -193, which becomes 63.
      var evenKey = (mixedKey and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixedKey and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (position in chars.indices) {
        if (position % 2 == 0) {
          chars[position] = (chars[position].code xor evenKey).toChar()
          // The key is rotated right by three within a byte, then mixed with the character just
          // produced, so each character depends on the earlier ones at the same parity; the mask
          // keeps the key in 0..255.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
        }
        else {
          chars[position] = (chars[position].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decodedStrings[index] = result
      return result
    }
  }

  /**
   * Created on the first SpecifiedKey request and then reused for the endpoint's life; the
   * directory lambda is handed to the connector rather than evaluated here.
   */
  private val isolatedAgentConnector by lazy {
    IsolatedSshAgentConnector.createConnector(
      IsolatedSshAgentConnector.createIdeaAskPassSupport()
    ) { MsysSshAgentBinariesLocator.msysSshAgentDirectory.toFile() }
  }

  /**
   * Uses the connector pair from the platform factory, where first builds the proxy and second
   * appears only in trace output. With no connector it shows an informational notification and
   * returns null instead of throwing.
   */
  private fun getSshAgentConnection(): SshAgentConnection? {
    val seed = 66896143219903L.toInt()
    val sshConnectionService = SshConnectionService.getInstance()
    val connector = sshConnectionService.agentProxyConnectorFactory.get()
    if (connector != null) {
      if (LOG.isTraceEnabled) {
        LOG.trace(decodeString(-2027566479, -2027556041, seed) + connector.second)
      }
      return SshAgentConnectionOverProxy(AgentProxy(connector.first))
    }
    if (LOG.isDebugEnabled) {
      LOG.debug(decodeString(-2027566478, 2027573011, seed), null)
    }
    notify(PlatformFrontendSplitBundle.message(decodeString(-2027566477, 2027579821, seed)), NotificationType.INFORMATION)
    return null
  }

  override fun appSessionInitialized(lifetime: Lifetime, appSession: ClientAppSession) {
    // The scheduler is bound to the session lifetime, so both request handlers run off the UI
    // thread while the session lives.
    val scheduler = lifetime.createBackgroundScheduler(this::class.java.name)

    val protocol = appSession.protocol
    val sshAgentModel = protocol.sshAgentProxyModel

    // Handlers are registered before the enabled flag is set, so a request sent once the flag is
    // on already has a handler.
    initCallbacks(sshAgentModel, scheduler)

    val initialState = SshAgentForwardingSettings.getInstance().forwardingEnabled

    sshAgentModel.enabled.set(initialState)

    // The nested disposable ends the subscription with the session lifetime; the listener re-reads
    // the setting instead of relying on an event payload.
    application.messageBus
      .connect(lifetime.createNestedDisposable())
      .subscribe(SshAgentForwardingSettingsListener.TOPIC) {
        val newState = SshAgentForwardingSettings.getInstance().forwardingEnabled
        sshAgentModel.enabled.set(newState)
      }

  }

  private fun initCallbacks(rdSshProxyModel: SshAgentProxyModel, scheduler: IScheduler) {
    // Returns the agent's identities, or an empty list when no connection is configured or the
    // agent call throws, so the remote side always gets a completed task.
    rdSshProxyModel.requestIdentities.set(null, scheduler) { _: Lifetime, req: RequestIdentitiesArg ->
      val seed = 72682998566219L.toInt()
      if (LOG.isTraceEnabled) {
        LOG.trace(decodeString(732969881, 732969618, seed))
      }
      val connection = configureConnectionWithUserNotification(decodeString(732969882, 732986338, seed),
                                                               req.requesterProcess)
      if (connection == null) {
        RdTask.fromResult(emptyList())
      }
      else {
        try {
          RdTask.fromResult(connection.requestIdentities(req))
        }
        catch (t: Throwable) {
          notify(PlatformFrontendSplitBundle.message(decodeString(732969883, 732981254, seed),
                                                     t.message ?: decodeString(732969878, -732969884, seed)),
                 NotificationType.WARNING)
          LOG.warn(decodeString(732969892, 732975899, seed), t)
          RdTask.fromResult(emptyList())
        }
      }
    }
    // Same flow as requestIdentities, except that refusals and errors yield
    // FailureSignRequestResult instead of an empty list.
    rdSshProxyModel.signRequest.set(null, scheduler) { _: Lifetime, arg: SignRequestArg ->
      val seed = 124857805629349L.toInt()
      if (LOG.isTraceEnabled) {
        LOG.trace(decodeString(1188647241, 1188635265, seed) + arg)
      }
      val connection = configureConnectionWithUserNotification(decodeString(1188647246, 1188644691, seed),
                                                               arg.requesterProcess)
      if (connection == null) {
        RdTask.fromResult<SignRequestResult>(FailureSignRequestResult())
      }
      else {
        try {
          val result: SignRequestResult = connection.sign(arg)
          if (LOG.isTraceEnabled) {
            LOG.trace(decodeString(1188647247, 1188655090, seed))
          }
          RdTask.fromResult(result)
        }
        catch (t: Throwable) {
          notify(PlatformFrontendSplitBundle.message(decodeString(1188647244, 1188646294, seed),
                                                     t.message ?: decodeString(1188647288, -1188647286, seed)),
                 NotificationType.WARNING)
          LOG.warn(decodeString(1188647245, 1188627868, seed), t)
          RdTask.fromResult<SignRequestResult>(FailureSignRequestResult())
        }
      }
    }
  }

  /**
   * Decides per request whether forwarding may proceed. It returns null when forwarding is off or
   * the user cancels, reuses session parameters while they stay valid, and otherwise asks the
   * user; requestIdentifier only prefixes the cancellation log line.
   */
  private fun configureConnectionWithUserNotification(
    requestIdentifier: String,
    processInfo: SshRequesterProcessInfo
  ): SshAgentConnection? {
    val seed = 76780123923295L.toInt()

    val settings = SshAgentForwardingSettings.getInstance()
    if (!settings.forwardingEnabled) {
      if (LOG.isTraceEnabled) {
        LOG.trace(decodeString(1006409111, 1006408687, seed))
      }
      return null
    }
    // A missing session context is only traced; the request still continues.
    if (SessionContextProvider.INSTANCE.context().currentValue() == null) {
      if (LOG.isTraceEnabled) {
        LOG.trace(decodeString(1006409112, 1006429147, seed))
      }
    }
    // The dialog edits this object in place, so reusing the last saved state prefills it with the
    // user's previous choices.
    val dialogState = settings.lastDialogAuthState ?: AuthDialogState()
    val storedConnectionParams = settings.currentSessionParams
    // Valid session-wide parameters skip the dialog entirely; invalid ones, such as a deleted key
    // file, fall through to asking again.
    if (storedConnectionParams != null && isConnectionParametersValid(storedConnectionParams)) {
      if (LOG.isTraceEnabled) {
        LOG.trace(decodeString(1006409113, 1006408705, seed) + storedConnectionParams)
      }
      return createConnectionFromParams(storedConnectionParams)
    }
    if (LOG.isTraceEnabled) {
      LOG.trace(decodeString(1006409114, 1006431015, seed))
    }

    var wasConfiguredByUser = false
    // invokeAndWait blocks the scheduler thread until the dialog closes, so the request waits for
    // the user's answer; changes are applied to dialogState only on confirmation.
    application.invokeAndWait {
      val dialog = SshAuthRequestDialog(coroutineScope, dialogState, processInfo)
      // A zero exit code means the user confirmed the dialog
      wasConfiguredByUser = dialog.show() == 0
      if (wasConfiguredByUser) {
        dialog.applyChangesToState()
      }
    }

    if (!wasConfiguredByUser) {
      if (LOG.isDebugEnabled) {
        LOG.debug(requestIdentifier + decodeString(1006409115, -1006409658, seed), null)
      }
      return null
    }
    // Reached only on confirmation, so a cancelled dialog never overwrites the saved state.
    settings.lastDialogAuthState = dialogState
    when (dialogState.provideAccessType) {
      ProvideAccessType.AllowForSession -> {
        // Storing the parameters lets later requests in this session take the early return above
        // without a dialog.
        settings.currentSessionParams = dialogState.connectionParams
      }

      // Nothing is stored here, so the next request shows the dialog again unless earlier session
      // parameters are still valid.
      ProvideAccessType.AllowForThisRequest -> {
        if (LOG.isTraceEnabled) {
          LOG.trace(decodeString(1006409116, 1006427031, seed))
        }
      }
    }

    val connectionParams = dialogState.connectionParams
    return createConnectionFromParams(connectionParams)
  }

  private fun createConnectionFromParams(connectionParams: ConnectionParams): SshAgentConnection? {
    val seed = 87435299080539L.toInt()

    when (connectionParams.forwardingType) {
      ForwardingType.LocalAgent -> {
        try {
          // A null from getSshAgentConnection is passed through after that method has already
          // notified the user; thrown errors are logged and reported here.
          return getSshAgentConnection() ?: return null
        }
        catch (t: Throwable) {
          LOG.warn(decodeString(1645150105, 1645121687, seed), t)
          val errorMessage = t.message ?: decodeString(1645150107, -1645120070, seed)
          notify(PlatformFrontendSplitBundle.message(decodeString(1645150106, -1645141338, seed), errorMessage),
                 NotificationType.INFORMATION)
          return null
        }
      }

      ForwardingType.SpecifiedKey -> {
        try {
          val connector = isolatedAgentConnector
          // The connector is shared across requests, so keys are cleared first to leave only the
          // selected key loaded.
          connector.clearKeys()
          // nullize(true) turns an empty or whitespace-only custom path into null, so a custom
          // path of "  " falls back to the autodetected path.
          connector.addSshKey(File(connectionParams.customKeyPath.nullize(true) ?: connectionParams.autodetectedKeyPath))
          return SshAgentConnectionOverProxy(AgentProxy(connector))
        }
        catch (t: Throwable) {
          LOG.warn(decodeString(1645150084, 1645130625, seed), t)
          val errorMessage = t.message ?: decodeString(1645150086, -1645150092, seed)
          notify(PlatformFrontendSplitBundle.message(decodeString(1645150085, -1645128109, seed), errorMessage),
                 NotificationType.INFORMATION)
          return null
        }
      }
    }
  }

  /**
   * Shows an application-level notification with no project; the group id and title come from the
   * decoded string table.
   */
  private fun notify(@NlsContexts.NotificationContent message: String, notificationType: NotificationType) {
    val seed = 130259196955407L.toInt()
    Notification(
      decodeString(-1428783661, 1428788737, seed),
      PlatformFrontendSplitBundle.message(decodeString(-1428783660, -1428808618, seed)),
      message,
      notificationType
    ).notify(null)
  }

  /**
   * Only SpecifiedKey parameters are checked, by resolving the key path the same way
   * createConnectionFromParams does; LocalAgent parameters always pass.
   */
  private fun isConnectionParametersValid(connectionParams: ConnectionParams): Boolean {
    val seed = 134950499642395L.toInt()

    if (LOG.isTraceEnabled) {
      LOG.trace(decodeString(1667783361, 1667783871, seed) + connectionParams)
    }
    if (connectionParams.forwardingType == ForwardingType.SpecifiedKey) {
      val currentKeyPath = connectionParams.customKeyPath.nullize(true) ?: connectionParams.autodetectedKeyPath
      if (currentKeyPath.isNullOrBlank()) {
        if (LOG.isTraceEnabled) {
          LOG.trace(decodeString(1667783362, -1667770925, seed) + connectionParams)
        }
        return false
      }
      // Files.notExists is false when existence cannot be determined, so only a path confirmed
      // missing fails the check.
      if (Files.notExists(Path.of(currentKeyPath))) {
        if (LOG.isTraceEnabled) {
          LOG.trace(decodeString(1667783372, -1667782852, seed) + currentKeyPath)
        }
        return false
      }
    }

    if (LOG.isTraceEnabled) {
      LOG.trace(decodeString(1667783373, 1667768100, seed))
    }
    return true
  }
}
