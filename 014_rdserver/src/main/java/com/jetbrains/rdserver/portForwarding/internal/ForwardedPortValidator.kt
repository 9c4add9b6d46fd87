/*
 * Checks whether a requested forwarded port may be added next to the ports already known, and
 * returns a PortForwardingResult describing the first problem found, or null when there is none.
 * validatePort picks a checker from the port's configuration kind. The direct and reversed
 * checkers test the valid range, then an existing forward on the same port, then a cycle in which
 * a direct and a reversed port point at each other. Exposed ports only get the range check.
 * Message text comes from a table that is filled when the object initialises and is expanded
 * lazily through decryptString.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration

internal object ForwardedPortValidator {
  // Per-position keys used while unpacking the packed string table
  private val CHUNK_KEYS = intArrayOf(75, 123, 51, 30, 68, 65, 34)

  // Substitution table selecting the initial key shift from the first character of an entry
  private val SUBSTITUTION = intArrayOf(
    11, 87, 250, 243, 14, 211, 76, 214, 86, 251,
    166, 208, 17, 242, 163, 254, 130, 84, 213, 102,
    198, 73, 119, 252, 33, 230, 190, 172, 100, 146,
    182, 169, 94, 212, 237, 201, 244, 114, 217, 199,
    68, 42, 139, 193, 38, 225, 115, 141, 246, 241,
    72, 135, 224, 118, 117, 218, 1, 158, 160, 145,
    111, 142, 8, 174, 98, 10, 167, 191, 55, 122,
    56, 238, 123, 249, 64, 91, 165, 247, 223, 65,
    71, 46, 82, 4, 32, 19, 148, 60, 108, 194,
    63, 48, 92, 215, 203, 27, 88, 253, 3, 78,
    93, 40, 178, 240, 58, 157, 236, 233, 245, 154,
    22, 239, 26, 234, 89, 16, 124, 161, 69, 227,
    41, 200, 134, 171, 149, 210, 220, 204, 155, 137,
    67, 29, 75, 110, 207, 176, 24, 153, 44, 112,
    175, 235, 99, 222, 57, 184, 152, 90, 81, 185,
    107, 186, 101, 9, 125, 13, 79, 232, 51, 23,
    28, 39, 15, 136, 151, 126, 121, 131, 5, 21,
    188, 74, 205, 80, 45, 189, 109, 36, 95, 209,
    173, 221, 113, 248, 228, 70, 219, 20, 159, 127,
    54, 226, 138, 6, 140, 62, 105, 183, 216, 77,
    25, 197, 50, 202, 162, 0, 164, 83, 231, 53,
    180, 177, 150, 116, 170, 120, 37, 30, 18, 96,
    52, 133, 106, 59, 47, 255, 195, 168, 181, 206,
    34, 192, 103, 61, 104, 132, 143, 187, 97, 147,
    129, 179, 85, 31, 128, 43, 144, 156, 66, 2,
    35, 196, 12, 49, 229, 7,
  )

  /**
   * Filled once during object initialisation. Initialisers run in declaration order, so
   * CHUNK_KEYS, declared above, is already set when unpackStrings reads it.
   */
  private val encryptedStrings: Array<String?> = unpackStrings()
  /**
   * Per-slot cache parallel to encryptedStrings. decryptString fills a slot on first use and
   * returns the stored string afterwards, so each entry is transformed only once.
   */
  private val decryptedStrings = arrayOfNulls<String>(8)

  private val logger = Logger.getInstance(ForwardedPortValidator::class.java)
  fun validatePort(
    backendPorts: List<ForwardedPort>,
    forwardedPort: ForwardedPort,
  ): PortForwardingResult? {
    // toInt() keeps only the low 32 bits of the Long literal; the result is the key for every
    // decryptString call in this method.
    val stringKey = 91336570482719L.toInt()
    val configuration = forwardedPort.configuration
    // Branch order matters: global and per-client direct ports are tested before reversed ones,
    // and exposed ports last, so the first matching predicate decides the checker.
    val result = when {
      isGlobalForwardedPort(configuration) || isPerClientDirectForwardedPort(configuration) -> {
        validateDirectPort(backendPorts, forwardedPort)
      }

      isPerClientReversedForwardedPort(configuration) -> {
        validateReversePort(backendPorts, forwardedPort)
      }

      isExposedPort(configuration) -> {
        validateExposedPort(forwardedPort)
      }

      else -> {
        // error throws IllegalStateException, so an unknown configuration kind never yields a null
        // result.
        error(decryptString(-204018483, -204028283, stringKey) + configuration::class.simpleName)
      }
    }
    // The guard avoids building the concatenated message when debug logging is off.
    if (logger.isDebugEnabled) {
      logger.debug(decryptString(-204018484, 204016420, stringKey) + result, null)
    }
    return result
  }

  /**
   * Returns null when the port lies inside validPortsRange; otherwise returns a result carrying
   * both the port and the range.
   */
  fun validatePortInRange(portNumber: Int): PortForwardingResult? {
    return if (portNumber !in PortForwardingConfiguration.validPortsRange)
      PortForwardingResult.PortOutOfValidRange(portNumber, PortForwardingConfiguration.validPortsRange)
    else null
  }

  private fun validateDirectPort(
    ports: List<ForwardedPort>,
    forwardedPort: ForwardedPort,
  ): PortForwardingResult? {
    val stringKey = 12293657685351L.toInt()
    // require throws IllegalArgumentException, and its lambda builds the message only when the
    // check fails.
    require(isGlobalForwardedPort(forwardedPort.configuration) || isPerClientDirectForwardedPort(forwardedPort.configuration)) {
      decryptString(1461268915, 1461259045, stringKey) + forwardedPort.configuration::class.java.simpleName
    }

    val portNumber = forwardedPort.targetPortNumber
    validatePortInRange(portNumber)?.let {
      return it
    }
    // Any backend-side forward already using this target port makes the request a duplicate; only
    // the first match is needed.
    val backendPort = ForwardedPortsFilter.filterBackendForwardedPorts(ports, portNumber).firstOrNull()
    if (backendPort != null) {
      return PortForwardingResult.PortAlreadyForwarded(portNumber)
    }
    // Runs only after the range and duplicate checks pass, so at most one problem is ever
    // reported.
    if (isBackendCyclicForwarding(ports, portNumber)) {
      return PortForwardingResult.CyclicForwardingError(portNumber)
    }
    return null
  }

  private fun validateReversePort(
    ports: List<ForwardedPort>,
    forwardedPort: ForwardedPort,
  ): PortForwardingResult? {
    val stringKey = 53677750623458L.toInt()
    require(isPerClientReversedForwardedPort(forwardedPort.configuration)) {
      decryptString(-750632905, -750628570, stringKey) + forwardedPort.configuration::class.java.simpleName
    }

    val portNumber = forwardedPort.targetPortNumber
    validatePortInRange(portNumber)?.let {
      return it
    }
    // Mirrors the direct case but looks for an existing frontend-side forward of the same port.
    val port = ForwardedPortsFilter.filterFrontendForwardedPorts(ports, portNumber).firstOrNull()
    if (port != null) {
      return PortForwardingResult.PortAlreadyForwarded(portNumber)
    }
    if (isFrontendCyclicForwarding(ports, portNumber)) {
      return PortForwardingResult.CyclicForwardingError(portNumber)
    }
    return null
  }

  /**
   * Exposed ports skip the duplicate and cycle checks; only the range decides the result.
   */
  private fun validateExposedPort(forwardedPort: ForwardedPort): PortForwardingResult? {
    val stringKey = 122739601706669L.toInt()
    require(isExposedPort(forwardedPort.configuration)) {
      decryptString(-1973661061, 1973669683, stringKey) + forwardedPort.configuration::class.simpleName
    }
    val portNumber = forwardedPort.targetPortNumber
    return validatePortInRange(portNumber)
  }

  /**
   * Tries the backend test first and short-circuits, so the frontend test runs only when no
   * backend cycle is found.
   */
  private fun isCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
    return isBackendCyclicForwarding(backendPorts = ports,
                                    portNumber = portNumber) ||
           isFrontendCyclicForwarding(frontendPorts = ports,
                                      portNumber = portNumber)
  }

  /**
   * Collects direct ports targeting portNumber and reversed ports whose counterpart is portNumber.
   * It returns early when either list is empty, then pairs every candidate of one list with every
   * candidate of the other.
   */
  private fun isBackendCyclicForwarding(backendPorts: List<ForwardedPort>, portNumber: Int): Boolean {
    val directPorts =
      ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(backendPorts, PortDirectionType.DIRECT, portNumber)
    if (directPorts.isEmpty()) return false

    val matchingReversePorts =
      ForwardedPortsFilter.filterForwardedPortsByCounterpartPortNumber(backendPorts, PortDirectionType.REVERSED, portNumber)
    if (matchingReversePorts.isEmpty()) return false

    return directPorts.any { directPort -> matchingReversePorts.any { directPort.isPortsCauseCyclicForwarding(it) } }
  }

  /**
   * Same pairing as the backend test with the roles swapped: direct ports are matched by
   * counterpart and reversed ports by target.
   */
  private fun isFrontendCyclicForwarding(frontendPorts: List<ForwardedPort>, portNumber: Int): Boolean {
    val directPorts =
      ForwardedPortsFilter.filterForwardedPortsByCounterpartPortNumber(frontendPorts, PortDirectionType.DIRECT, portNumber)
    if (directPorts.isEmpty()) return false

    val matchingReversePorts =
      ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(frontendPorts, PortDirectionType.REVERSED, portNumber)
    if (matchingReversePorts.isEmpty()) return false

    return directPorts.any { directPort -> matchingReversePorts.any { directPort.isPortsCauseCyclicForwarding(it) } }
  }

  /**
   * True when each port's target is the other's counterpart. For example, a direct 8080→9090
   * paired with a reversed port targeting 9090 with counterpart 8080 forms a loop.
   */
  private fun ForwardedPort.isPortsCauseCyclicForwarding(reversePort: ForwardedPort): Boolean {
    return targetPortNumber == reversePort.counterpartPortNumber &&
           counterpartPortNumber == reversePort.targetPortNumber
  }

  // Builds the packed string table: each chunk is preceded by a length character
  private fun unpackStrings(): Array<String?> {
    val strings = arrayOfNulls<String>(8)
    // The second call continues at the count returned by the first, so its entries follow on in
    // the same array.
    var count = unpackChunks("", 5, 104, strings, 0)
    count = unpackChunks("", 'C'.code, 64, strings, count)
    return strings
  }

  /**
   * The first chunk has length firstLength. After each chunk, the next character gives the length
   * of the following chunk, and index++ steps past that length character. Each character is XORed
   * with key XOR CHUNK_KEYS[j % 7], with j restarting at 0 in every chunk.
   */
  private fun unpackChunks(data: String, firstLength: Int, key: Int, into: Array<String?>, start: Int): Int {
    var count = start
    var length = firstLength
    var index = -1
    while (true) {
      index++
      val chars = data.substring(index, index + length).toCharArray()
      for (j in chars.indices) {
        chars[j] = (chars[j].code xor (key xor CHUNK_KEYS[j % 7])).toChar()
      }
      into[count++] = String(chars).intern()
      index += length
      if (index >= data.length) return count
      length = data[index].code
    }
  }

  private fun decryptString(index: Int, seed: Int, key: Int): String {
    // The slot comes from the low 16 bits of index XOR key XOR a constant, so the same index and
    // key always reach the same cache entry.
    val slot = (index xor key xor 0x5cd0) and 0xffff
    if (decryptedStrings[slot] == null) {
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The first character's low byte selects the shift, which is taken off both starting keys.
      val shift = SUBSTITUTION[chars[0].code and 0xff]
      val mixed = seed xor key
      // Subtraction may go negative and is wrapped into 0..255; for example, a low byte of 10 with
      // shift 30 gives -20, and adding 256 makes it 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      // The odd key uses the second byte of mixed and wraps the same way.
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate running keys, and the loop must run left to right
      // because each key depends on the characters already produced.
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // Rotates the 8-bit key right by 3 (8 becomes 1) and XORs in the character just
          // produced, so every later even character depends on the earlier ones.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      decryptedStrings[slot] = String(chars).intern()
    }
    return decryptedStrings[slot]!!
  }
}
