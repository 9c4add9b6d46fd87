/*
 * Declares an extension point for providers that build an ActionTimestampSet, either from a
 * DataContext or from a transferred ActionTimestampSetModel. The point's name comes from the
 * private decode helper.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.ide.model.ActionTimestampSetModel

interface BackendActionTimestampProvider {

  fun createSet(dataContext: DataContext): ActionTimestampSet

  fun createSet(setModel: ActionTimestampSetModel): ActionTimestampSet

  companion object {

    /**
     * Set up once with the companion object, so decode runs a single time.
     */
    val EP: ExtensionPointName<BackendActionTimestampProvider> =
      ExtensionPointName<BackendActionTimestampProvider>(decode(""))

    // Each char is XOR-ed with the fixed key combined with a position-dependent mask.
    private fun decode(encoded: String): String {
      val chars = encoded.toCharArray()
      for (index in chars.indices) {
        // The mask repeats every seven positions, so index 7 uses the same mask as index 0.
        val mask = when (index % 7) {
          0 -> 83
          1 -> 31
          2 -> 106
          3 -> 9
          4 -> 44
          5 -> 79
          else -> 118
        }
        chars[index] = (chars[index].code xor (7 xor mask)).toChar()
      }
      // Interning returns the shared canonical instance of the resulting name.
      return String(chars).intern()
    }
  }
}
