/*
 * Holds the port-forwarding tab's UI state as reactive properties and three per-kind port lists,
 * plus a combined list that mirrors them. Callers add or remove ports by object, and each one is
 * routed to the list for its runtime type. Every change to any per-kind list triggers a full
 * rebuild of allForwardedPorts, so the combined list always shows reverse, then direct, then
 * exposed ports. A private companion unpacks and decodes the text used in the exception for an
 * unsupported port type.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedDirectPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedExposedPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedReversePortUiData

data class PortForwardingTabState(
  var isSaving: Boolean = false,
  val hasPorts: Property<Boolean> = Property(false),
  val selectedPort: Property<ForwardedPortUiData?> = Property(null),
  val reverseForwardPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
  val directForwardPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
  val exposedPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
  val allForwardedPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
  val isRemote: Property<Boolean> = Property(false),
  val hasUnsavedChanges: OptProperty<Boolean> = OptProperty(false),
  var hasNoInputErrors: Property<Boolean> = Property(true),
) {

  /**
   * This order fixes both the order of allForwardedPorts and how removeForwardedPortAt maps a
   * combined index onto a single list.
   */
  val allListsForForwardedPorts = listOf(reverseForwardPorts, directForwardPorts, exposedPorts)

  init {
    // Subscriptions use the eternal lifetime, so they stay attached for as long as the state
    // object exists.
    allListsForForwardedPorts.forEach { list ->
      list.advise(Lifetime.eternal) {
        updateAllForwardedPortsList()
      }
    }
  }

  /**
   * Walks the lists with a running offset. With 2 reverse ports and 3 direct ports, index 3 skips
   * the reverse list (3 < 2 fails, offset becomes 2), then removes direct element 3 - 2 = 1.
   */
  fun removeForwardedPortAt(index: Int): ForwardedPortUiData? {
    var offset = 0
    for (list in allListsForForwardedPorts) {
      if (index < offset + list.size) {
        return list.removeAt(index - offset)
      }
      offset += list.size
    }
    // An index at or past the combined size removes nothing.
    return null
  }

  fun addForwardedPort(portData: ForwardedPortUiData) {
    // Each add goes through the type dispatch, so the port lands in exactly one per-kind list and
    // the combined list is then rebuilt.
    val targetList = findTargetForwardedPortsList(portData)
    targetList.add(portData)
  }

  /**
   * Ports are added one at a time, so the combined list is rebuilt once per element.
   */
  fun addForwardedPorts(portsData: List<ForwardedPortUiData>) {
    portsData.forEach {
      addForwardedPort(it)
    }
  }

  fun removeForwardedPort(portData: ForwardedPortUiData) {
    val targetList = findTargetForwardedPortsList(portData)
    // Removal goes through the list's own remove, so it uses the port's equality and not its
    // position.
    targetList.remove(portData)
  }

  private fun findTargetForwardedPortsList(portUiData: ForwardedPortUiData): ViewableList<ForwardedPortUiData> {
    // The order of the is-checks matters only if a subtype matches more than one branch. Any other
    // ForwardedPortUiData subtype throws, and the message ends with its simple class name.
    return when (portUiData) {
      is ForwardedReversePortUiData -> reverseForwardPorts
      is ForwardedExposedPortUiData -> exposedPorts
      is ForwardedDirectPortUiData -> directForwardPorts
      else -> throw IllegalStateException(
        decodeString(-38010300 - -(-26226).toChar().code, 38010300 - (-4100).toChar().code, 70269921954096L.toInt()) +
          portUiData.javaClass.simpleName
      )
    }
  }

  /**
   * Clears the combined list and refills it from the three lists instead of applying the single
   * change, which keeps its order identical to the removeForwardedPortAt index mapping.
   */
  private fun updateAllForwardedPortsList() {
    allForwardedPorts.clear()
    allForwardedPorts.addAll(reverseForwardPorts)
    allForwardedPorts.addAll(directForwardPorts)
    allForwardedPorts.addAll(exposedPorts)
  }

  private companion object {
    // Per-character keys used when unpacking the packed string table
    private val chunkKeys = intArrayOf(68, 34, 20, 19, 78, 115, 94)

    // Start offsets for decoding, chosen by the first character of an encoded string
    private val shiftTable = intArrayOf(
      114, 134, 75, 41, 235, 106, 82, 110, 163, 58,
      234, 162, 20, 251, 89, 169, 119, 6, 135, 236,
      168, 86, 183, 191, 184, 231, 30, 165, 154, 209,
      182, 21, 166, 95, 56, 145, 128, 218, 156, 15,
      150, 91, 16, 161, 109, 140, 112, 189, 171, 190,
      68, 233, 243, 94, 239, 52, 103, 118, 225, 223,
      144, 50, 244, 19, 100, 139, 45, 88, 213, 245,
      90, 80, 47, 149, 29, 204, 174, 67, 14, 81,
      54, 228, 61, 238, 237, 35, 93, 141, 96, 37,
      170, 137, 99, 65, 164, 133, 246, 33, 70, 76,
      215, 130, 0, 131, 2, 153, 108, 122, 177, 57,
      172, 216, 249, 232, 180, 10, 217, 179, 185, 224,
      53, 210, 5, 55, 44, 120, 143, 17, 60, 159,
      132, 13, 178, 77, 1, 200, 83, 26, 98, 151,
      43, 23, 197, 198, 69, 148, 147, 64, 102, 22,
      38, 195, 97, 73, 201, 138, 8, 205, 248, 194,
      115, 175, 241, 46, 107, 24, 59, 254, 85, 220,
      192, 252, 157, 3, 230, 240, 63, 226, 116, 242,
      202, 27, 222, 199, 181, 9, 87, 66, 229, 247,
      206, 208, 72, 62, 92, 4, 123, 101, 124, 193,
      255, 126, 39, 11, 84, 78, 25, 158, 121, 173,
      79, 51, 221, 48, 117, 105, 113, 146, 186, 36,
      42, 136, 31, 160, 152, 155, 250, 227, 196, 214,
      18, 40, 32, 253, 74, 28, 127, 167, 176, 187,
      71, 211, 212, 188, 104, 7, 142, 219, 49, 12,
      129, 207, 125, 203, 34, 111,
    )

    /**
     * This must be initialized before any decodeString call, because decodeString reads
     * encodedStrings by index.
     */
    private val encodedStrings: Array<String?> = unpackStrings()
    private val decodedStrings = arrayOfNulls<String>(34)

    // Splits the packed data into length-prefixed chunks and unmasks each one
    private fun unpackStrings(): Array<String?> {
      val result = arrayOfNulls<String>(34)
      var count = 0
      // Each triple gives the packed text, its mask key and the length of its first chunk. Every
      // later chunk length is read from the character that follows the previous chunk.
      for ((packed, key, firstLength) in listOf(Triple("", 27, 8), Triple("", 43, 19))) {
        var chunkLength = firstLength
        var position = -1
        while (true) {
          // Position starts at -1, so the first chunk begins at 0. On later passes the increment
          // steps over the length character.
          position++
          val chars = packed.substring(position, position + chunkLength).toCharArray()
          for (j in chars.indices) {
            // The mask for each character combines the triple's key with chunkKeys, cycling
            // through that table every seven characters.
            chars[j] = (chars[j].code xor (key xor chunkKeys[j % 7])).toChar()
          }
          result[count++] = String(chars).intern()
          position += chunkLength
          if (position >= packed.length) break
          chunkLength = packed[position].code
        }
      }
      return result
    }

    private fun decodeString(id: Int, seed: Int, key: Int): String {
      // The index is reduced to 16 bits before it is used to look into the 34-slot tables.
      val index = (id xor key xor 0x12ef) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The low byte of the first encoded character selects a shift, which is subtracted from
        // both key bytes.
        val shift = shiftTable[chars[0].code and 0xff]
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - shift
        // This wraps the key back into 0..255. For example, a low byte of 50 with a shift of 200
        // gives -150, and adding 256 yields 106.
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate keys. After each character is unmasked, its key is
        // rotated right by 3 within 8 bits and mixed with the decoded character, so each result
        // depends on all earlier ones.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // The decoded result is cached, so later calls with the same index skip decoding.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
