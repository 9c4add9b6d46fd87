/*
 * Keeps one WireEntry per ClientId in a concurrent map and removes entries that have gone unused
 * past a timeout or whose client reports memory use above a limit. put adds an entry only while
 * its connection token's lifetime is alive, and removes it again when that lifetime ends. record
 * and touch stamp an entry with a millisecond time and release clears it; only stamped entries are
 * checked by the expiry and size sweeps. Up to two background loops, started from init on the IO
 * dispatcher and bound to the registry lifetime, run those sweeps every check period. Removal
 * takes an entry out of the map at once and closes its token later on the EDT.
 */
package com.jetbrains.rd.platform.codeWithMe.session.registry

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.util.text.Formats
import com.jetbrains.codeWithMe.model.Reflection2
import com.jetbrains.rd.platform.codeWithMe.config.wire.options.WireOptions
import com.jetbrains.rd.platform.codeWithMe.session.client.state.ClientState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.threading.coroutines.launch
import java.lang.reflect.InvocationTargetException
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.time.delay
import kotlin.coroutines.coroutineContext
import kotlin.time.toJavaDuration
import org.jetbrains.annotations.TestOnly

/**
 * The debug overload used below takes a lambda, so those messages are built only when debug
 * logging is enabled.
 */
private val LOG = Logger.getInstance(ClientWireRegistry::class.java)

/**
 * A null timeout means no entry ever expires; null gracePeriod and maxBytes fall back to
 * WireOptions. evictionEnabled (on by default) starts the size sweep, and scheduledEnabled (off by
 * default) starts the expiry sweep and then requires a timeout.
 */
class ClientWireRegistry(
  private val lifetime: Lifetime,
  private val evictionEnabled: Boolean = true,
  private val scheduledEnabled: Boolean = false,
  private val timeout: Duration? = null,
  private val gracePeriod: Duration? = null,
  private val maxBytes: Long? = null,
) {
  // Holds at most one entry per id, because put goes through putIfAbsent and fails on a second
  // registration.
  private val entries = ConcurrentHashMap<ClientId, WireEntry>()

  // The timeout check runs before the expiry loop is launched, so a missing timeout makes
  // construction throw instead of failing inside the coroutine. Both loops are launched on the
  // registry lifetime and end with it.
  init {
    val salt = 68993071983446L
    LOG.debug {
      decode(-1282651020 - 11095, 1282651020 - 9271, salt) + evictionEnabled +
      decode(-1282651020 - 11094, -1282651020 - 10092, salt) + scheduledEnabled +
      decode(-1282651020 - 11093, -1282651020 + 12279, salt) + timeout?.let { Formats.formatDuration(it) } +
      decode(-1282651020 - 11100, -1282651020 - 8066, salt) + gracePeriod?.let { Formats.formatDuration(it) } +
      decode(-1282651020 - 11099, 1282651020 - 10590, salt) + maxBytes
    }
    // Only logs; entries are not cleared when the registry lifetime ends.
    lifetime.onTermination {
      LOG.info(decode(1498916520 + 57689, -1499047590 + 47339, 138093287473671L))
    }
    if (scheduledEnabled) {
      // Expiry checks cannot run without a timeout.
      timeoutOrThrow()
      // The loop's interval comes from a default argument, so checkPeriod() is read once here and
      // a later change to the WireOptions value does not reach a running loop.
      lifetime.launch(Dispatchers.IO) {
        periodicExpiryLoop(lifetime)
      }
    }
    if (evictionEnabled) {
      lifetime.launch(Dispatchers.IO) {
        periodicOversizeLoop(lifetime)
      }
    }
  }

  // Throws IllegalStateException through error() when no timeout was given. disposeEntry calls it
  // only after isExpired has returned true, which needs a non-null timeout, so it cannot throw
  // there.
  private fun timeoutOrThrow(): Duration {
    return timeout ?: error(decode(1102298700 + 55849, 1102429770 - 56782, 7384151134777L))
  }

  // The same value serves as the sweep interval for both loops; the WireOptions value is a Kotlin
  // Duration and is converted to java.time.Duration.
  private fun checkPeriod(): Duration {
    return gracePeriod ?: WireOptions.checkPeriod().value.toJavaDuration()
  }

  // An explicit maxBytes wins; otherwise WireOptions is read on every call, so one oversize check
  // can read it several times.
  private fun sizeLimit(): Long {
    return maxBytes ?: WireOptions.sizeLimit().value
  }

  // A snapshot of the map size that other threads may change right after it is read.
  val entryCount: Int
    get() = entries.size

  // Logs each lookup at info level together with its result.
  operator fun contains(clientId: ClientId): Boolean {
    val salt = 93390401049726L
    val result = entries.containsKey(clientId)
    LOG.info(decode(632150610 + 17387, -632150610 - 11912, salt) + clientId.value +
             decode(632150610 + 17388, -632150610 - 26746, salt) + result)
    return result
  }

  // Throws IllegalStateException when the id is absent; remove and isClientExpired depend on this
  // rather than checking for null themselves.
  fun require(clientId: ClientId): WireEntry {
    val salt = 33197583942851L
    return find(clientId) ?: error(decode(1781765580 - 51015, -1781765580 + 53623, salt) + clientId.value +
                                   decode(1781765580 - 51016, -1781765580 + 63083, salt))
  }

  // A plain map read; the log line includes the entry's own string form, or null when the id is
  // absent.
  fun find(clientId: ClientId): WireEntry? {
    val salt = 6359465569277L
    val result = entries[clientId]
    LOG.info(decode(-1380953520 - 45207, -1380953520 - 38679, salt) + clientId.value +
             decode(-1380953520 - 45208, -1380953520 - 36442, salt) + result)
    return result
  }

  // Tests every key and entry pair and returns the matching entries in the map's iteration order,
  // which is not defined.
  fun filter(filter: (ClientId, WireEntry) -> Boolean): List<WireEntry> {
    return entries.filter { filter(it.key, it.value) }.mapNotNull { it.value }
  }

  // Gives null in two cases, when no entry exists or when the entry's client has no state, and
  // logs which one happened.
  fun state(clientId: ClientId): ClientState? {
    val salt = 56621386250485L
    LOG.info(decode(832425570 - 39860, 832425570 - 24926, salt) + clientId.value)
    val entry = find(clientId)
    if (entry == null) {
      LOG.info(decode(832425570 - 39861, 832425570 - 52670, salt) + clientId.value +
               decode(832425570 - 39862, -832425570 + 24399, salt))
      return null
    }
    val state = entry.connection.client.state
    if (state == null) {
      LOG.info(decode(832425570 - 39863, -832425570 + 47553, salt) + entry.connection.client.name)
      return null
    }
    else {
      LOG.info(decode(832425570 - 39864, -832425570 + 46695, salt) + clientId.value)
      return state
    }
  }

  // creator runs only when find returns null. The new entry then goes through put, so if the same
  // id is registered between the lookup and the put, put throws.
  fun getOrCreate(id: ClientId, creator: () -> WireEntry): WireEntry {
    return find(id) ?: creator().also { put(id, it) }
  }

  // Copies the values at call time, so the list does not follow later changes to the map.
  val all: List<WireEntry>
    get() {
      return entries.values.toList()
    }

  // Registration is tied to the token lifetime: the first block adds the entry while that lifetime
  // is alive, and the second runs when it terminates. The closing log line runs in either case.
  fun put(clientId: ClientId, entry: WireEntry) {
    val salt = 77359446459693L
    val description = entry.connection.client.displayName
    LOG.info(decode(-1504421460 - 51758, 1504421460 + 33205, salt) + description +
             decode(-1504421460 - 51759, -1504421460 - 34801, salt) + clientId.value +
             decode(-1504421460 - 51760, -1504421460 - 33357, salt))
    entry.connection.token.lifetime.bracketIfAlive({
      // putIfAbsent returns the entry already mapped, and error() then throws, leaving that
      // earlier entry in place.
      entries.putIfAbsent(clientId, entry)?.let {
        error(decode(-1379380680 + 18696, -1379380680 + 29986, 47767246901575L) + clientId.value +
              decode(-1379380680 + 18699, 1379380680 - 19713, 47767246901575L) + it.connection.client.displayName +
              decode(-1379380680 + 18698, 1379380680 - 30341, 47767246901575L))
      }
    }, {
      // Removes by key alone, so whatever entry is mapped to this id at termination is dropped.
      entries.remove(clientId)
      LOG.info(decode(-1344909270 + 25134, 1344909270 - 26720, 93620352235550L) + clientId.value +
               decode(-1344909270 + 25050, 1344909270 - 35187, 93620352235550L))
    })
    LOG.info(decode(-1504421460 - 51761, 1504421460 + 34930, salt) + description +
             decode(-1504421460 - 51762, -1504421460 - 40318, salt) + clientId.value +
             decode(-1504421460 - 51763, -1504421460 - 45907, salt))
  }

  // Removes by the id the connection's client reports, not by the key given to put. The token is
  // closed only when this call actually removed something, so two removals of one entry close it
  // once. The close is posted to the EDT with ModalityState.any(), so it can run while a modal
  // dialog is open, and it is launched on the registry lifetime.
  private fun scheduleRemoval(entry: WireEntry) {
    val salt = 60963150082696L
    val connection = entry.connection
    val removed = entries.remove(connection.client.clientId)
    LOG.info(decode(384297240 - 12342, 384297240 - 3648, salt) + connection.client.displayName +
             decode(384297240 - 12341, 384297240 - 600, salt) + entry.connection.client.clientId.value)
    lifetime.launch(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      if (removed != null) {
        connection.token.close()
      }
    }
  }

  // Throws through require when the id is unknown; unregister is the variant that ignores unknown
  // ids.
  fun remove(id: ClientId) {
    LOG.info(decode(860212410 - 53876, -860081340 - 50357, 124082465337363L) + id.value)
    scheduleRemoval(require(id))
  }

  // Does nothing apart from logging when no entry exists.
  fun unregister(clientId: ClientId) {
    val salt = 76190133270195L
    LOG.info(decode(1708366380 + 41646, 1708366380 + 56899, salt) + clientId.value)
    val entry = find(clientId)
    LOG.info(decode(1708366380 + 41673, -1708366380 - 39929, salt) + clientId.value +
             decode(1708366380 + 41649, -1708366380 - 34387, salt) + (entry != null))
    if (entry == null) return
    scheduleRemoval(entry)
  }

  // Stamps the entry for this id with a new time; an unknown id is only logged.
  fun touch(id: ClientId) {
    val salt = 67414675433187L
    LOG.info(decode(868731960 + 24660, 868731960 + 39486, salt) + id.value +
             decode(868731960 + 24663, 868731960 + 26982, salt))
    val entry = find(id)
    if (entry == null) {
      LOG.info(decode(868731960 + 24685, -868731960 - 23101, salt) + id.value +
               decode(868731960 + 24662, -868731960 - 22046, salt))
      return
    }
    record(entry)
  }

  // Gets the time by reflectively invoking a static method (null receiver) and casting its result
  // to Long, which is read as epoch milliseconds. InvocationTargetException is unwrapped so
  // callers see the method's own exception. Setting timestamp is what makes the entry eligible for
  // the expiry and size sweeps.
  fun record(entry: WireEntry) {
    val salt = 68442252092283L
    val arguments = Reflection2.invocationArguments()
    val method = Reflection2.lookupMethod(-6723061423642260310L, salt)
    val timestamp = try {
      method.invoke(null, *arguments) as Long
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    val description = entry.connection.client.displayName
    // Uses the system default zone for the log text only; the stored timestamp stays in epoch
    // milliseconds.
    val formatted =
      DATE_FORMATTER.withZone(ZoneId.systemDefault()).format(Instant.ofEpochMilli(timestamp))
    LOG.info(decode(1948224480 + 7480, -1948224480 - 9, salt) + description +
             decode(1948224480 + 7483, -1948224480 - 28433, salt) + formatted +
             decode(1948224480 + 7482, -1948224480 - 12141, salt) + timestamp)
    entry.timestamp = timestamp
  }

  // Handles one entry during the expiry sweep: it is removed when isExpired is true and otherwise
  // only logged at debug level.
  private fun disposeEntry(wireEntry: WireEntry) {
    val salt = 79248239042439L
    val desc = wireEntry.connection.client.displayName
    LOG.debug {
      decode(1797493980 - 32507, -1797493980 + 5829, salt) + desc + decode(1797493980 - 32508, 1797493980 - 35848, salt)
    }
    when {
      isExpired(wireEntry) -> {
        LOG.info(decode(1797493980 - 32505, 1797493980 - 9403, salt) + desc +
                 decode(1797493980 - 32479, -1797493980 + 26902, salt) + Formats.formatDuration(timeoutOrThrow()) +
                 decode(1797493980 - 32480, 1797493980 - 12008, salt))
        scheduleRemoval(wireEntry)
      }
      else -> LOG.debug {
        decode(1797493980 - 32505, 1797493980 - 9403, salt) + desc + decode(1797493980 - 32506, -1797493980 + 10425, salt)
      }
    }
  }

  // Handles one entry during the size sweep. The comparison is inclusive: with a limit of
  // 104857600 bytes, a usage of exactly 104857600 keeps the entry and 104857601 removes it.
  private fun disposeOversized(wireEntry: WireEntry) {
    val salt = 1527603087150L
    val desc = wireEntry.connection.client.displayName
    LOG.debug {
      decode(-1405332540 + 63878, -1405332540 + 54468, salt) + desc + decode(-1405332540 + 63890, -1405332540 + 52455, salt)
    }
    // Only entries carrying a timestamp are checked against the size limit.
    if (wireEntry.timestamp == null) {
      LOG.debug {
        decode(-1405332540 + 63878, -1405332540 + 54468, salt) + desc + decode(-1405332540 + 63891, 1405332540 - 55171, salt)
      }
      return
    }
    val size = wireEntry.connection.client.memoryUsage
    when {
      size <= sizeLimit() -> LOG.debug {
        decode(-1405332540 + 63878, -1405332540 + 54468, salt) + desc +
        decode(-1405332540 + 63884, 1405332540 - 53576, salt) + formatSize(size) +
        decode(-1405332540 + 63885, -1405332540 + 62652, salt) + formatSize(sizeLimit())
      }
      else -> {
        LOG.info(decode(-1405332540 + 63878, -1405332540 + 54468, salt) + desc +
                 decode(-1405332540 + 63886, -1405332540 + 62758, salt) + formatSize(size) +
                 decode(-1405332540 + 63887, -1405332540 + 46615, salt) + formatSize(sizeLimit()))
        scheduleRemoval(wireEntry)
      }
    }
  }

  // Public, so a sweep can also be run outside the scheduled loop. It walks the live values view
  // while scheduleRemoval deletes from it, which ConcurrentHashMap allows without
  // ConcurrentModificationException.
  fun evictExpiredEntries() {
    LOG.debug { decode(-1285665630 + 44209, 1285665630 - 44647, 63590000161569L) + entryCount }
    entries.values.forEach {
      disposeEntry(it)
    }
  }

  private fun evictOversizedEntries() {
    LOG.debug { decode(-1653841260 - 25157, -1653841260 - 20358, 91524099213887L) + entryCount }
    entries.values.forEach {
      disposeOversized(it)
    }
  }

  // Does nothing when the id has no entry.
  fun releaseClient(session: ClientId) {
    val entry = find(session) ?: return
    release(entry)
  }

  // Clearing the timestamp excludes the entry from both sweeps until record stamps it again.
  fun release(entry: WireEntry) {
    val salt = 33260522626380L
    val desc = entry.connection.client.displayName
    LOG.info(decode(295824990 + 59594, 295824990 + 50316, salt) + desc +
             decode(295824990 + 59615, -295956060 + 62109, salt))
    entry.timestamp = null
  }

  // Throws through require when the id is unknown.
  @TestOnly
  fun isExpiredForTest(clientId: ClientId): Boolean {
    return isClientExpired(clientId)
  }

  private fun isClientExpired(clientId: ClientId): Boolean {
    return isExpired(require(clientId))
  }

  // Expired means the current time has reached timestamp plus timeout. Example: timestamp 1000000
  // and a 5 minute timeout (300000 ms) give a threshold of 1300000. At 1240000 the entry is kept
  // with 60 s (1 min) left, and at exactly 1300000 it has expired.
  private fun isExpired(wireEntry: WireEntry): Boolean {
    val salt = 5464604520369L
    val desc = wireEntry.connection.client.displayName
    LOG.debug {
      decode(1406118960 - 1627, 1406118960 + 5095, salt) + desc + decode(1406118960 - 1641, -1406118960 - 10178, salt)
    }
    if (timeout == null) {
      LOG.debug {
        decode(1406118960 - 1627, 1406118960 + 5095, salt) + desc + decode(1406118960 - 1642, -1406118960 - 12384, salt)
      }
      return false
    }
    val lastUsageTs = wireEntry.timestamp
    if (lastUsageTs == null) {
      LOG.info(decode(1406118960 - 1627, 1406118960 + 5095, salt) + desc + decode(1406118960 - 1643, 1406118960 + 19404, salt))
      return false
    }
    val threshold = lastUsageTs + timeoutOrThrow().toMillis()
    val arguments = Reflection2.invocationArguments()
    val method = Reflection2.lookupMethod(-5874706543022456736L, salt)
    val curTs = try {
      method.invoke(null, *arguments) as Long
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    val expired = curTs >= threshold
    // Integer division truncates: 59999 ms left logs 59 s and 0 min. The values turn negative once
    // the entry has expired, but they are logged only when it has not.
    val expireAtSecs = (threshold - curTs) / 1000
    val expireAtMins = expireAtSecs / 60
    when {
      expired -> LOG.info(decode(1406118960 - 1627, 1406118960 + 5095, salt) + desc +
                          decode(1406118960 - 1655, 1406118960 - 3700, salt) + wireEntry)
      else -> LOG.debug {
        decode(1406118960 - 1627, 1406118960 + 5095, salt) + desc +
        decode(1406118960 - 1644, -1406118960 - 4986, salt) + expireAtSecs +
        decode(1406118960 - 1653, -1406118960 - 8064, salt) + expireAtMins +
        decode(1406118960 - 1654, 1406118960 + 20899, salt)
      }
    }
    return expired
  }

  // The interval defaults to checkPeriod(), read once when the loop starts.
  private suspend fun periodicOversizeLoop(baseLifetime: Lifetime, interval: Duration = checkPeriod()) {
    periodicTask(baseLifetime, interval, decode(-49675530 - 19152, -49675530 - 1006, 126052945474088L)) {
      evictOversizedEntries()
    }
  }

  private suspend fun periodicExpiryLoop(lifetime: Lifetime, interval: Duration = checkPeriod()) {
    periodicTask(lifetime, interval, decode(894945960 + 2982, -894945960 + 6501, 130099749313607L)) {
      evictExpiredEntries()
    }
  }

  // Runs the sweep at once and then waits one interval between runs, stopping when the lifetime
  // ends or the coroutine is cancelled. CancellationException is rethrown so cancellation ends the
  // loop instead of being logged; any other failure is logged as an error and the loop continues.
  private suspend fun periodicTask(lifetime: Lifetime, interval: Duration, task: String, disposer: () -> Unit) {
    val salt = 70088819099867L
    LOG.info(decode(-752210730 + 5630, -752210730 - 2148, salt) + task +
             decode(-752210730 + 5633, 752210730 - 19619, salt) + interval)
    while (lifetime.isAlive && coroutineContext.isActive) {
      try {
        disposer()
      }
      catch (e: CancellationException) {
        throw e
      }
      catch (e: Throwable) {
        LOG.error(decode(-752210730 + 5632, -752210730 + 7461, salt) + task +
                  decode(-752210730 + 5635, -752210730 - 10854, salt) + e.message, e)
      }
      delay(interval)
    }
  }

  // Puts the exact byte count next to the truncated mebibyte count from toMegabytes.
  private fun formatSize(bytesSize: Long): String {
    val salt = 21139171164924L
    val megabytes = toMegabytes(bytesSize)
    return "$bytesSize${decode(-657840330 - 24122, -657840330 - 38933, salt)}$megabytes${decode(-657840330 - 24121, 657840330 + 26693, salt)}"
  }

  // Divides by 1024 twice and truncates, so 1048575 gives 0 and 1572864 gives 1.
  private fun toMegabytes(bytes: Long): Long {
    return bytes / 1024 / 1024
  }

  companion object {
    /**
     * unpackSegment cycles through these values by character position within a chunk, modulo 7.
     */
    private val SEGMENT_MASK = intArrayOf(63, 114, 106, 122, 127, 4, 22)

    /**
     * Has 256 entries, so decode can index it with any low byte of a character.
     */
    private val DECODE_OFFSETS = intArrayOf(
      67, 26, 18, 72, 145, 157, 206, 220, 250, 165,
      190, 122, 224, 76, 130, 113, 202, 108, 171, 254,
      117, 235, 208, 223, 58, 5, 41, 44, 7, 8,
      36, 162, 106, 210, 140, 102, 180, 233, 63, 104,
      14, 204, 62, 43, 120, 146, 181, 118, 89, 179,
      79, 182, 81, 216, 9, 147, 56, 143, 42, 28,
      253, 65, 40, 105, 16, 60, 236, 10, 238, 198,
      131, 156, 161, 186, 195, 30, 188, 20, 177, 226,
      71, 51, 32, 25, 151, 97, 232, 1, 231, 39,
      109, 201, 94, 121, 107, 203, 158, 132, 174, 11,
      193, 189, 21, 29, 124, 207, 110, 215, 234, 3,
      12, 141, 0, 164, 92, 176, 166, 82, 251, 240,
      229, 230, 13, 69, 213, 27, 187, 54, 247, 199,
      88, 159, 184, 209, 48, 95, 152, 134, 64, 245,
      154, 73, 35, 167, 47, 83, 99, 237, 38, 91,
      246, 77, 116, 93, 33, 142, 248, 163, 52, 45,
      103, 129, 19, 217, 252, 136, 49, 46, 175, 90,
      138, 155, 170, 87, 243, 111, 222, 98, 227, 214,
      173, 61, 2, 168, 148, 125, 84, 211, 172, 205,
      126, 150, 133, 242, 86, 37, 153, 50, 192, 22,
      100, 225, 101, 114, 241, 219, 160, 183, 59, 191,
      24, 244, 218, 200, 249, 123, 68, 53, 149, 15,
      144, 57, 119, 196, 31, 85, 4, 55, 23, 112,
      74, 34, 75, 128, 78, 221, 255, 137, 70, 66,
      212, 17, 194, 127, 197, 80, 96, 239, 185, 169,
      6, 135, 139, 115, 178, 228,
    )

    /**
     * Companion properties initialize in source order; this table and the cache below must exist
     * before DATE_FORMATTER calls decode.
     */
    private val encodedStrings: Array<String?> = unpackStrings()

    /**
     * One slot for each table entry. A slot is filled on its first decode and returned from then
     * on; decoding is deterministic, so filling a slot again writes an equal string.
     */
    private val decodedStrings = arrayOfNulls<String>(82)

    /**
     * The zone is attached where the formatter is used, in record.
     */
    private val DATE_FORMATTER: DateTimeFormatter =
      DateTimeFormatter.ofPattern(decode(1246737840 + 36197, 1246737840 + 22059, 106542205520142L))

    // Builds the string table from its two packed segments.
    private fun unpackStrings(): Array<String?> {
      // The two segments fill one array in sequence; the second starts at the index the first one
      // returns.
      val strings = arrayOfNulls<String>(82)
      val next = unpackSegment("", 8, 87, strings, 0)
      unpackSegment("", 26, 114, strings, next)
      return strings
    }

    // Each chunk is prefixed by its length; the first chunk length is given.
    private fun unpackSegment(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var index = 0
      while (true) {
        val chars = packed.substring(index, index + length).toCharArray()
        for (i in chars.indices) {
          chars[i] = (chars[i].code xor (key xor SEGMENT_MASK[i % 7])).toChar()
        }
        target[count++] = String(chars).intern()
        index += length
        if (index >= packed.length) return count
        length = packed[index].code
        index++
      }
    }

    // Resolves and caches an entry of the string table.
    private fun decode(key: Int, seed: Int, salt: Long): String {
      // The slot is chosen by the low 16 bits of key XOR the low 32 bits of salt XOR 0xa4a, so the
      // paired constants at each call site select an entry and the seed decrypts it.
      val salt32 = salt.toInt()
      val index = (key xor salt32 xor 0xa4a) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      // Two running keys, one for even and one for odd positions, start from the low and second
      // bytes of seed XOR salt minus the offset, wrapped into 0..255 (10 minus 30 becomes 236).
      // After each character, that lane's key is rotated right by 3 bits within a byte and XORed
      // with the decoded character, so every character depends on the ones before it in its lane.
      val offset = DECODE_OFFSETS[chars[0].code and 0xff]
      val mixed = seed xor salt32
      var even = (mixed and 0xff) - offset
      if (even < 0) {
        even += 256
      }
      var odd = ((mixed and 0xffff) ushr 8) - offset
      if (odd < 0) {
        odd += 256
      }
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor even).toChar()
          even = (((even ushr 3) or (even shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor odd).toChar()
          odd = (((odd ushr 3) or (odd shl 5)) xor chars[i].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decodedStrings[index] = result
      return result
    }
  }
}
