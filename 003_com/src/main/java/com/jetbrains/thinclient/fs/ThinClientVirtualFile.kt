/*
 * Represents one remote file on the thin client as a flat, non-directory VirtualFile whose name,
 * path, length, writability and file type come from RdFileProperties sent over the protocol.
 * Properties can arrive after construction, so getters wait on the volatile field through
 * tryGetProperties, and getProperties turns a timeout into an exception. updateProperties is where
 * new properties come in: it turns changes in name and writability into VFS property-change events
 * and publishes before/after around the swap, inside a write action on the UI thread. Content is
 * served from the properties, from a one-time copy passed at construction, or from the file
 * system's input stream; write operations only log a warning. Log and event texts are looked up by
 * index through decodeString.
 */
package com.jetbrains.thinclient.fs

import com.intellij.ide.actions.SplitAction
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.impl.EditorHistoryManager
import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.openapi.vfs.VirtualFileWithAssignedFileType
import com.intellij.openapi.vfs.newvfs.events.VFilePropertyChangeEvent
import com.intellij.util.application
import com.intellij.util.ui.UIUtil
import com.jetbrains.codeWithMe.model.RdFileProperties
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.vfs.IProtocolVirtualFile
import com.jetbrains.rd.lang.fromModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import java.io.InputStream
import java.io.OutputStream
import java.time.Duration
import java.util.Collections
import java.util.concurrent.atomic.AtomicReference

internal class ThinClientVirtualFile(
  private val vfs: ThinClientVirtualFileSystem,
  override val fileId: RdFileId,
  fileProperties: RdFileProperties? = null,
) : VirtualFile(), IProtocolVirtualFile, EditorHistoryManager.IncludeInEditorHistoryFile, VirtualFileWithAssignedFileType {
  /**
   * Stays null until the protocol supplies properties; it is volatile so the wait loop in
   * tryGetProperties sees a value written by updateProperties on another thread.
   */
  @Volatile
  private var fileProperties: RdFileProperties? = fileProperties
  /**
   * Lets isValid report true before any update has happened; internalUpdateProperties clears it
   * for good on the first update.
   */
  @Volatile
  private var initialIsValid: Boolean = true
  /**
   * Content bytes given at construction; contentsToByteArray takes them with getAndSet(null), so
   * they are handed out at most once.
   */
  @Volatile
  private var initialContent: AtomicReference<ByteArray?> = AtomicReference(fileProperties?.content)

  companion object {
    // Strings are kept encoded in a table and decoded on first use
    private val encodedStrings: Array<String> = readEncodedStrings()
    // Cache of decoded results, indexed by the same slot as encodedStrings and filled on first
    // use.
    private val decodedStrings = arrayOfNulls<String>(37)
    private val LOG = Logger.getInstance(ThinClientVirtualFile::class.java)
    // Default wait in milliseconds for properties; FAST_TIMEOUT is the shorter wait used only for
    // the file type lookup.
    private const val TIMEOUT = 3000L
    private const val FAST_TIMEOUT = 500L

    // Walks the packed data in segments: each character is XORed with the segment key XOR a mask
    // chosen by its position mod 7, and the character right after a segment gives the next
    // segment's length. When the first data is used up it switches once to the second data, with a
    // new starting length and key, and then stops.
    private fun readEncodedStrings(): Array<String> {
      val result = arrayOfNulls<String>(37)
      var count = 0
      var data = ""
      var length = data.length
      var segmentLength = 3
      var pos = -1
      var segmentKey = 36
      var secondPart = false
      while (true) {
        pos++
        val chars = data.substring(pos, pos + segmentLength).toCharArray()
        for (j in chars.indices) {
          val mask = when (j % 7) {
            0 -> 13
            1 -> 44
            2 -> 2
            3 -> 100
            4 -> 117
            5 -> 14
            else -> 57
          }
          chars[j] = (chars[j].code xor (segmentKey xor mask)).toChar()
        }
        // Results are interned and stored in order, so the slot index equals the segment's
        // position across both passes.
        result[count++] = String(chars).intern()
        pos += segmentLength
        if (pos < length) {
          segmentLength = data[pos].code
          continue
        }
        if (secondPart) {
          break
        }
        data = ""
        length = data.length
        segmentLength = 18
        pos = -1
        segmentKey = 19
        secondPart = true
      }
      @Suppress("UNCHECKED_CAST")
      return result as Array<String>
    }

    // The slot is (index XOR key XOR a fixed constant) masked to 16 bits. The low byte of the
    // first stored character picks a shift from a fixed table. Two running keys come from the low
    // and second bytes of seed XOR key, each minus the shift and wrapped into 0..255. Even and odd
    // positions are then XORed with their own key.
    private fun decodeString(index: Int, seed: Int, key: Int): String {
      val slot = (index xor key xor 0xfffff0ee.toInt()) and 0xffff
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot].toCharArray()
      val shift = when (chars[0].code and 0xff) {
        0 -> 43; 1 -> 131; 2 -> 16; 3 -> 185; 4 -> 138; 5 -> 13; 6 -> 135; 7 -> 127
        8 -> 153; 9 -> 97; 10 -> 95; 11 -> 241; 12 -> 142; 13 -> 83; 14 -> 24; 15 -> 166
        16 -> 66; 17 -> 192; 18 -> 130; 19 -> 48; 20 -> 160; 21 -> 234; 22 -> 64; 23 -> 19
        24 -> 91; 25 -> 18; 26 -> 73; 27 -> 6; 28 -> 191; 29 -> 33; 30 -> 168; 31 -> 65
        32 -> 59; 33 -> 121; 34 -> 150; 35 -> 67; 36 -> 181; 37 -> 134; 38 -> 253; 39 -> 115
        40 -> 0; 41 -> 246; 42 -> 17; 43 -> 85; 44 -> 226; 45 -> 100; 46 -> 170; 47 -> 84
        48 -> 163; 49 -> 141; 50 -> 227; 51 -> 114; 52 -> 143; 53 -> 132; 54 -> 26; 55 -> 140
        56 -> 161; 57 -> 123; 58 -> 45; 59 -> 104; 60 -> 224; 61 -> 50; 62 -> 106; 63 -> 187
        64 -> 222; 65 -> 111; 66 -> 116; 67 -> 46; 68 -> 88; 69 -> 202; 70 -> 240; 71 -> 137
        72 -> 37; 73 -> 25; 74 -> 215; 75 -> 214; 76 -> 231; 77 -> 15; 78 -> 139; 79 -> 248
        80 -> 250; 81 -> 204; 82 -> 232; 83 -> 145; 84 -> 147; 85 -> 38; 86 -> 72; 87 -> 120
        88 -> 254; 89 -> 201; 90 -> 90; 91 -> 32; 92 -> 47; 93 -> 20; 94 -> 40; 95 -> 87
        96 -> 110; 97 -> 176; 98 -> 107; 99 -> 7; 100 -> 78; 101 -> 169; 102 -> 105; 103 -> 144
        104 -> 54; 105 -> 175; 106 -> 238; 107 -> 230; 108 -> 199; 109 -> 171; 110 -> 167; 111 -> 58
        112 -> 209; 113 -> 182; 114 -> 172; 115 -> 159; 116 -> 133; 117 -> 93; 118 -> 221; 119 -> 70
        120 -> 136; 121 -> 36; 122 -> 207; 123 -> 117; 124 -> 198; 125 -> 177; 126 -> 69; 127 -> 76
        128 -> 14; 129 -> 219; 130 -> 10; 131 -> 205; 132 -> 164; 133 -> 249; 134 -> 247; 135 -> 146
        136 -> 206; 137 -> 101; 138 -> 92; 139 -> 98; 140 -> 189; 141 -> 218; 142 -> 151; 143 -> 61
        144 -> 68; 145 -> 77; 146 -> 118; 147 -> 211; 148 -> 229; 149 -> 79; 150 -> 57; 151 -> 125
        152 -> 80; 153 -> 39; 154 -> 4; 155 -> 96; 156 -> 203; 157 -> 71; 158 -> 190; 159 -> 179
        160 -> 148; 161 -> 196; 162 -> 245; 163 -> 75; 164 -> 210; 165 -> 55; 166 -> 244; 167 -> 212
        168 -> 158; 169 -> 63; 170 -> 27; 171 -> 3; 172 -> 81; 173 -> 28; 174 -> 12; 175 -> 208
        176 -> 62; 177 -> 34; 178 -> 129; 179 -> 255; 180 -> 109; 181 -> 155; 182 -> 200; 183 -> 228
        184 -> 122; 185 -> 1; 186 -> 9; 187 -> 99; 188 -> 11; 189 -> 44; 190 -> 103; 191 -> 74
        192 -> 30; 193 -> 194; 194 -> 149; 195 -> 193; 196 -> 2; 197 -> 60; 198 -> 113; 199 -> 195
        200 -> 239; 201 -> 29; 202 -> 157; 203 -> 217; 204 -> 124; 205 -> 242; 206 -> 49; 207 -> 243
        208 -> 89; 209 -> 41; 210 -> 213; 211 -> 102; 212 -> 236; 213 -> 251; 214 -> 126; 215 -> 94
        216 -> 35; 217 -> 22; 218 -> 174; 219 -> 252; 220 -> 173; 221 -> 178; 222 -> 233; 223 -> 154
        224 -> 42; 225 -> 188; 226 -> 53; 227 -> 82; 228 -> 52; 229 -> 162; 230 -> 186; 231 -> 235
        232 -> 119; 233 -> 223; 234 -> 23; 235 -> 21; 236 -> 184; 237 -> 112; 238 -> 51; 239 -> 56
        240 -> 220; 241 -> 165; 242 -> 86; 243 -> 152; 244 -> 31; 245 -> 197; 246 -> 8; 247 -> 128
        248 -> 216; 249 -> 225; 250 -> 5; 251 -> 180; 252 -> 156; 253 -> 183; 254 -> 237
        else -> 108
      }
      val mixed = seed xor key
      var evenKey = (mixed and 0xff) - shift
      // Wraps a negative difference into byte range, e.g. low byte 10 with shift 43 gives -33,
      // then 223.
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // (k ushr 3) or (k shl 5), masked to 8 bits, rotates the key right by 3 (k = 1 becomes
          // 32); it is then mixed with the character just decoded, so each key depends on every
          // earlier character at its parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      // The cache write is unlocked; two threads decoding the same slot both compute the same
      // interned value.
      decodedStrings[slot] = decoded
      return decoded
    }
  }

  /**
   * Spins until fileProperties is set or the timeout passes; Lifetime.Eternal never ends, so only
   * those two conditions stop the loop. On timeout it logs an error with the timeout and fileId
   * and returns null.
   */
  private fun tryGetProperties(timeout: Long = TIMEOUT): RdFileProperties? {
    val key = 128592933750661L
    val loopUntil = Lifetime.Eternal
    val duration = Duration.ofMillis(timeout)
    val start = System.nanoTime()
    var i = 0L
    while (fileProperties == null && loopUntil.isAlive) {
      val elapsed = System.nanoTime() - start
      if (elapsed > duration.toNanos()) {
        break
      }

      // yield for the first 100 spins, then sleep for a growing time
      when {
        // i is tested before it is incremented, so the first 100 passes yield; after that the
        // sleep grows by 1 ms every 100 passes (i = 101 sleeps 1 ms, i = 200 sleeps 2 ms).
        i++ < 100 -> Thread.yield()
        else -> Thread.sleep(i / 100)
      }
    }

    val properties = fileProperties
    if (properties == null) {
      LOG.error(decodeString(-1612947420 + 38724, -1612947420 + 15142, key.toInt()) + timeout +
                decodeString(-1612947420 + 38731, -1612947420 + 34356, key.toInt()) + fileId)
    }
    return properties
  }

  /**
   * always returns a [RdFileProperties] object, or throws an exception otherwise
   */
  private fun getProperties(): RdFileProperties {
    val key = 58066885275475L
    // Used by name, path, length and writability, so each of those can block for up to TIMEOUT and
    // then throw with the fileId in the message.
    return tryGetProperties(TIMEOUT)
           ?: throw RuntimeException(decodeString(1072545810 + 24486, -1072545810 - 25947, key.toInt()) + fileId)
  }

  /**
   * Swaps in the new properties, mirrors the split flag into user data, and ends the initial
   * validity period; callers decide whether events surround it.
   */
  private fun internalUpdateProperties(newProperties: RdFileProperties?) {
    val key = 68435765044360L
    if (LOG.isTraceEnabled) {
      LOG.trace(decodeString(243790200 + 58088, -243790200 - 44063, key.toInt()) + fileId +
                decodeString(243790200 + 58089, 243790200 + 54375, key.toInt()) + newProperties +
                decodeString(243790200 + 58102, -243790200 - 41270, key.toInt()) + fileProperties)
    }

    fileProperties = newProperties
    // takeIf { it } maps false or a missing flag to null, so the key is cleared instead of holding
    // false.
    putUserData(SplitAction.FORBID_TAB_SPLIT, newProperties?.isSplitForbidden?.takeIf { it })

    // From now on isValid depends only on the properties, so a null update makes the file invalid.
    initialIsValid = false
  }

  /**
   * Synchronized so that comparing old and new properties and swapping them cannot interleave with
   * another update.
   */
  @Synchronized
  internal fun updateProperties(newProperties: RdFileProperties?) {
    val key = 63904663373384L
    val listener = application.messageBus.syncPublisher(VirtualFileManager.VFS_CHANGES)
    val eventList = collectPropertyChangeEvents(newProperties)

    // No events happen when either side is null or neither name nor writability changed; the swap
    // then runs directly on the calling thread without a write action.
    if (eventList.isEmpty()) {
      internalUpdateProperties(newProperties)
      return
    }

    if (LOG.isTraceEnabled) {
      LOG.trace(decodeString(155055810 - 32790, 155055810 - 43108, key.toInt()) + fileId +
                decodeString(155055810 - 32789, -155055810 + 41790, key.toInt()) + newProperties)
    }

    val runnable = Runnable {
      val innerKey = 78305910323216L
      if (LOG.isTraceEnabled) {
        LOG.trace(decodeString(-66583560 + 1252, -66583560 + 24114, innerKey.toInt()) + fileId +
                  decodeString(-66583560 + 1253, -66583560 + 23970, innerKey.toInt()) + newProperties)
      }

      // before() runs while the old properties are still visible and after() once the new ones are
      // in place; both run under the write lock.
      application.runWriteAction {
        listener.before(eventList)
        internalUpdateProperties(newProperties)
        listener.after(eventList)
      }
    }

    // Runs at once if already on the UI thread, otherwise blocks the caller until done, while this
    // object's lock stays held.
    UIUtil.invokeAndWaitIfNeeded(runnable)
  }

  /**
   * Compares only name and writability and returns an unmodifiable list, empty when either side is
   * null; each event uses this file as its source and has no requestor.
   */
  private fun collectPropertyChangeEvents(newProperties: RdFileProperties?): List<VFilePropertyChangeEvent> {
    val key = 69001696477616L
    val oldProperties = fileProperties ?: return emptyList()
    val newNonNullProperties = newProperties ?: return emptyList()
    val events = mutableListOf<VFilePropertyChangeEvent>()

    if (oldProperties.name != newNonNullProperties.name) {
      LOG.debug {
        decodeString(1248048540 + 48054, 1248048540 + 46645, key.toInt()) + url +
        decodeString(1248048540 + 48055, -1248048540 - 46429, key.toInt()) + oldProperties.name +
        decodeString(1248048540 + 48052, -1248048540 - 27399, key.toInt()) + newNonNullProperties.name
      }
      events.add(VFilePropertyChangeEvent(null, this, decodeString(1248048540 + 48053, 1248048540 + 23979, key.toInt()),
                                          oldProperties.name, newNonNullProperties.name))
    }
    if (oldProperties.isWritable != newNonNullProperties.isWritable) {
      LOG.debug {
        decodeString(1248048540 + 48050, 1248048540 + 32520, key.toInt()) + url +
        decodeString(1248048540 + 48051, 1248048540 + 31126, key.toInt()) + oldProperties.isWritable +
        decodeString(1248048540 + 48048, 1248048540 + 24703, key.toInt()) + newNonNullProperties.isWritable
      }
      events.add(
        VFilePropertyChangeEvent(
          null,
          this,
          decodeString(1248048540 + 48049, -1248048540 - 46706, key.toInt()),
          oldProperties.isWritable,
          newNonNullProperties.isWritable
        )
      )
    }

    return Collections.unmodifiableList(events)
  }

  override fun getName(): String = getProperties().name

  override fun getFileSystem(): ThinClientVirtualFileSystem = vfs

  override fun getPath(): String = getProperties().path

  /**
   * Built from path, so it waits and may throw like getPath.
   */
  override fun getUrl(): String = VirtualFileManager.constructUrl(vfs.protocol, path)

  override fun getAssignedFileType(): FileType {
    // Waits at most FAST_TIMEOUT and falls back to ThinClientFileType when properties or their
    // type are missing.
    return tryGetProperties(FAST_TIMEOUT)?.fileType?.fromModel() ?: ThinClientFileType
  }

  override fun contentsToByteArray(): ByteArray {
    val key = 74989476529267L
    // Current properties win; the one-time initial copy is taken only when they have no content.
    var result = fileProperties?.content ?: initialContent.getAndSet(null)

    if (result == null) {
      // Logs a warning with a stack trace, then reads the whole stream from the file system.
      LOG.warn(decodeString(652466460 - 9361, -652466460 - 6865, key.toInt()), Throwable())
      result = inputStream.readAllBytes()
    }

    return result
  }

  override fun getLength(): Long {
    return getProperties().length
  }

  override fun isWritable(): Boolean {
    return getProperties().isWritable
  }

  override fun isDirectory(): Boolean {
    return false
  }

  override fun isValid(): Boolean {
    // Elvis binds tighter than ||, so this is initialIsValid || (properties valid, with null
    // counting as false).
    return initialIsValid || fileProperties?.isValid ?: false
  }

  /**
   * Files are flat: no parent and no children.
   */
  override fun getParent(): Nothing? {
    return null
  }

  override fun getChildren(): Array<VirtualFile> {
    return emptyArray()
  }

  override fun getModificationStamp(): Long {
    // Follows the cached document's stamp, or 0 when no document is loaded.
    return FileDocumentManager.getInstance().getCachedDocument(this)?.modificationStamp ?: 0
  }

  override fun getTimeStamp(): Long {
    return 0
  }

  /**
   * No-op; changes arrive only through updateProperties.
   */
  override fun refresh(asynchronous: Boolean, recursive: Boolean, postRunnable: Runnable?) {}

  override fun rename(requestor: Any, newName: String) {
    val key = 13202143717486L
    // Renaming is not performed; it only logs a warning.
    invalidOperation(decodeString(585751830 - 1148, -585751830 - 3326, key.toInt()))
  }

  override fun getInputStream(): InputStream = vfs.getInputStream(fileId)

  override fun getOutputStream(requestor: Any?, newModificationStamp: Long, newTimeStamp: Long): OutputStream {
    // Unlike the other write paths, this one throws instead of logging.
    throw UnsupportedOperationException()
  }

  override fun setBinaryContent(content: ByteArray, newModificationStamp: Long, newTimeStamp: Long) {
    val key = 62929594178120L
    invalidOperation(decodeString(266596380 + 47774, 266596380 + 39422, key.toInt()))
  }

  override fun setBinaryContent(content: ByteArray, newModificationStamp: Long, newTimeStamp: Long, requestor: Any?) {
    val key = 124332562159159L
    invalidOperation(decodeString(-1848873420 - 1901, -1848873420 - 5500, key.toInt()))
  }

  /**
   * The message includes path, which goes through getProperties and can therefore block or throw.
   */
  private fun invalidOperation(action: String) {
    val key = 125705356276559L
    LOG.warn(decodeString(-253489380 + 29858, -253489380 + 39558, key.toInt()) + action +
             decodeString(-253489380 + 29797, 253489380 - 60452, key.toInt()) + path)
  }

  override fun toString(): String {
    val key = 109666387050870L
    // Returns a fixed prefix followed by presentableUrl.
    return decodeString(1307816460 + 65453, 1307947530 - 47371, key.toInt()) + presentableUrl
  }
}
