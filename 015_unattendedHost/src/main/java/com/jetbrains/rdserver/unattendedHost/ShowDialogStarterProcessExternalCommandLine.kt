/*
 * Maps a dialog name from an external command line to an IDE action, the plugin manager, the
 * settings dialog or an error dialog. Each name and action id it uses comes from decodeString,
 * which reads encodedStrings and fills the decodedStrings cache on first use. encodedStrings is
 * built once, when the file is initialised, by loadEncodedStrings through unpackBlob. Any request
 * that matches no name shows an error and returns a failing CliResult.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.CommonBundle
import com.intellij.ide.CliResult
import com.intellij.ide.actions.ShowSettingsUtilImpl
import com.intellij.ide.plugins.PluginManagerConfigurable
import com.intellij.openapi.components.serviceAsync
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.ui.Messages
import com.intellij.util.getApplication

/**
 * Built when the file is initialised; decodedStrings uses the same slots, so both arrays must keep
 * the same size of 15.
 */
private val encodedStrings: Array<String?> = loadEncodedStrings()
private val decodedStrings = arrayOfNulls<String>(15)

// Unpacks the two masked blobs into the table of encoded strings.
private fun loadEncodedStrings(): Array<String?> {
    val strings = arrayOfNulls<String>(15)
    // The second blob starts writing at the count the first one returns, so the entries of the two
    // blobs do not overlap.
    val count = unpackBlob("", 8, 30, strings, 0)
    unpackBlob("", 2, 109, strings, count)
    return strings
}

// Each chunk is preceded by its length (except the first one, whose length is given);
// every character is unmasked with the blob key and a 7-step mask.
private fun unpackBlob(blob: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
    var count = start
    var offset = 0
    var length = firstLength
    while (true) {
        val chars = blob.substring(offset, offset + length).toCharArray()
        for (j in chars.indices) {
            // The mask repeats every seven characters and is XORed with the blob key, so with key
            // 30 the character at position 0 is XORed with 30 xor 106 = 116.
            val mask = when (j % 7) {
                0 -> 106
                1 -> 101
                2 -> 45
                3 -> 50
                4 -> 22
                5 -> 32
                else -> 63
            }
            chars[j] = (chars[j].code xor (key xor mask)).toChar()
        }
        target[count++] = String(chars).intern()
        offset += length
        // The returned count is one past the last slot written.
        if (offset >= blob.length) {
            return count
        }
        // The character after each chunk gives the length of the next chunk, and the increment
        // skips it.
        length = blob[offset].code
        offset++
    }
}

/**
 * Has 255 entries and is indexed by the low byte of a string's first encoded character.
 */
private val decodeTable = intArrayOf(
    0, 59, 187, 129, 29, 248, 73, 146, 97, 111, 100, 62, 193, 41, 223, 232,
    141, 155, 12, 250, 157, 23, 150, 142, 152, 110, 204, 239, 243, 106, 92, 99,
    199, 120, 167, 31, 34, 170, 191, 52, 15, 161, 78, 233, 17, 136, 165, 177,
    60, 151, 37, 13, 70, 68, 189, 251, 64, 184, 143, 183, 67, 82, 80, 87,
    137, 208, 42, 50, 209, 55, 213, 135, 180, 116, 95, 148, 210, 71, 93, 249,
    168, 105, 222, 83, 198, 2, 206, 118, 186, 21, 38, 32, 225, 226, 54, 133,
    63, 114, 240, 185, 121, 33, 65, 196, 207, 39, 164, 175, 245, 102, 1, 201,
    147, 72, 131, 228, 174, 145, 26, 154, 139, 84, 125, 10, 107, 24, 30, 153,
    182, 214, 3, 169, 53, 117, 57, 36, 200, 218, 51, 247, 22, 25, 130, 86,
    190, 4, 211, 9, 75, 112, 35, 140, 127, 227, 197, 115, 242, 156, 179, 254,
    91, 45, 219, 6, 56, 40, 61, 123, 81, 119, 217, 252, 98, 19, 46, 58,
    90, 162, 173, 89, 28, 48, 69, 5, 215, 74, 66, 253, 235, 194, 132, 79,
    160, 14, 216, 241, 104, 220, 195, 255, 20, 96, 134, 166, 27, 236, 76, 88,
    43, 149, 234, 172, 18, 212, 77, 178, 176, 238, 47, 138, 85, 158, 124, 246,
    202, 171, 205, 144, 230, 8, 159, 192, 126, 128, 103, 11, 113, 16, 49, 108,
    109, 203, 221, 7, 163, 231, 244, 224, 237, 188, 101, 122, 94, 181, 44
)

// Decodes and caches the string selected by id and key, unmasking even and odd characters with separate rolling keys.
private fun decodeString(id: Int, seed: Int, key: Int): String {
    // The slot is the low 16 bits of id xor key xor a constant, and it must land in 0..14 or the
    // array access throws.
    val slot = (id xor key xor 0xffff9b26.toInt()) and 0xffff
    // A cached string is returned without decoding it again.
    decodedStrings[slot]?.let { return it }
    val chars = encodedStrings[slot]!!.toCharArray()
    val idx = chars[0].code and 0xff
    // Only index 255 is past the table's end, and it takes 229 as the offset.
    val offset = if (idx < decodeTable.size) decodeTable[idx] else 229
    // Adding 256 wraps a negative result back into 0..255; for example, a low byte of 10 with
    // offset 59 gives -49, which becomes 207.
    var evenKey = ((seed xor key) and 0xff) - offset
    if (evenKey < 0) {
        evenKey += 256
    }
    var oddKey = (((seed xor key) and 0xffff) ushr 8) - offset
    if (oddKey < 0) {
        oddKey += 256
    }
    for (position in chars.indices) {
        val c = chars[position]
        if (position % 2 == 0) {
            chars[position] = (c.code xor evenKey).toChar()
            // The next key rotates the old key and XORs in the character just decoded, all masked
            // to 8 bits, so one wrong character changes every later character in the same even or
            // odd chain.
            evenKey = ((evenKey ushr 3) or (evenKey shl 5) xor chars[position].code) and 0xff
        } else {
            chars[position] = (c.code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3) or (oddKey shl 5) xor chars[position].code) and 0xff
        }
    }
    decodedStrings[slot] = String(chars).intern()
    return decodedStrings[slot]!!
}

/**
 * A null request matches no branch and falls through to the error path.
 */
suspend fun processExternalCommandLine(requestedDialog: String?, starter: ShowDialogStarter): CliResult {
  when (requestedDialog) {
    decodeString(-1712560620 - 31377, -1712560620 - 30834, 60479147110567L.toInt()) -> {
      starter.invokeAction(decodeString(-1712560620 - 31374, 1712560620 + (-10544).toChar().code, 60479147110567L.toInt()))
      return CliResult.OK
    }

    decodeString(-1712560620 - 31378, 1712560620 + (-13464).toChar().code, 60479147110567L.toInt()) -> {
      starter.invokeAction(decodeString(-1712560620 - 31371, 1712560620 + (-7712).toChar().code, 60479147110567L.toInt()))
      return CliResult.OK
    }

    decodeString(-1712560620 - 31380, 1712560620 + (-26961).toChar().code, 60479147110567L.toInt()) -> {
      // serviceAsync suspends while it fetches ProjectManager; the configurable is opened for its
      // default project.
      val defaultProject = getApplication().serviceAsync<ProjectManager>().defaultProject
      val configurable = PluginManagerConfigurable()
      // The finally block releases the configurable's UI resources even if editConfigurable
      // throws.
      try {
          ShowSettingsUtil.getInstance().editConfigurable(defaultProject, configurable)
      } finally {
          configurable.disposeUIResources()
      }
      return CliResult.OK
    }

    decodeString(-1712560620 - 31375, 1712560620 + (-26443).toChar().code, 60479147110567L.toInt()) -> {
      starter.invokeAction(decodeString(-1712560620 - 31372, -1712560620 - (-7861).toChar().code, 60479147110567L.toInt()))
      return CliResult.OK
    }

    decodeString(-1712560620 - 31379, 1712560620 + (-17599).toChar().code, 60479147110567L.toInt()) -> {
      val defaultProject = getApplication().serviceAsync<ProjectManager>().defaultProject
      // The settings dialog is opened with every configurable group that getConfigurableGroups
      // returns for the default project.
      ShowSettingsUtil.getInstance()
        .showSettingsDialog(
          defaultProject,
          *ShowSettingsUtilImpl.getConfigurableGroups(defaultProject, true),
        )
      return CliResult.OK
    }
  }

  // When the request is null, a decoded fallback string takes its place in the message.
  val message = CodeWithMeUnattendedHostBundle.message(
    decodeString(-1712560620 - 31369, -1712560620 - (-31246).toChar().code, 60479147110567L.toInt()),
    requestedDialog ?: decodeString(-1712560620 - 31370, -1712560620 - (-10510).toChar().code, 60479147110567L.toInt()),
  )
  Messages.showErrorDialog(message, CommonBundle.message(decodeString(-1712560620 - 31367, -1712560620 - (-15772).toChar().code, 60479147110567L.toInt())))
  // Exit code 1 and the same message that the error dialog showed are returned to the caller.
  return CliResult(1, message)
}
