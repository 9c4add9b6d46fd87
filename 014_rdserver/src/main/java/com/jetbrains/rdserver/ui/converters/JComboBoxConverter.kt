/*
 * Turns a Swing JComboBox into a remote UI model control and keeps the two in step. convert picks
 * an editable or non-editable path, and each path renders every model item through the combo's own
 * cell renderer into a list of BeControls. The remote control then writes user selections back
 * into the Swing component. On the main flow, convert also copies the enabled state, tracks
 * default properties and one named client property that drives the validation result, and may wrap
 * the control in an empty border. Property keys and compared values come from a table built once
 * in the companion object and read through decryptString, which caches each entry.
 */
package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlWithValidationOnProperty
import com.jetbrains.ide.model.uiautomation.BeEditorComboBox
import com.jetbrains.ide.model.uiautomation.BeEmptyBorder
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.ui.bedsl.dsl.combobox
import com.jetbrains.rd.ui.bedsl.dsl.withBorder
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.utils.ComponentPropertiesTrackerUtil.trackComponentDefaultProperties
import com.jetbrains.rdserver.ui.converters.utils.ComponentPropertiesTrackerUtil.trackComponentNamedProperty

import java.awt.Component

import javax.swing.JComboBox
import javax.swing.JList
import javax.swing.event.ListDataEvent
import javax.swing.event.ListDataListener

internal class JComboBoxConverter<T> : RdConverter<JComboBox<T>> {
  private fun getNonEditable(component: JComboBox<T>, lifetime: Lifetime, trackOptions: TrackOptions): BeComboBox {
    // Kept as a local function so the list-data listener below can run the same rendering again.
    // Each item is rendered into a throwaway JList, unselected and unfocused, and converted with a
    // TrackOptions that keeps only the session and passes false.
    fun convertNonEditableItems() = component.convertItems { item, i ->
      component.renderer.getListCellRendererComponent(JList<T>(), item, i, false, false)
        .toBeModel(TrackOptions(trackOptions.session, false), lifetime)
    }

    val list = convertNonEditableItems()

    val first = TrackOptions.isMainFlow()

    // getOrNull gives null when selectedIndex is -1 (nothing selected) or out of range, e.g. index
    // 5 with 3 items.
    var selectedControl = list.getOrNull(component.selectedIndex)

    // On the main flow an unselected combo shows its first item instead. Off the main flow, or
    // with an empty list, it falls through to the next step.
    if (first && selectedControl == null) {
      selectedControl = list.firstOrNull()
    }

    if (selectedControl == null) {
      // Renders a null value at index 0, so the remote control gets a selected control even when
      // the model is empty.
      selectedControl = component.renderer.getListCellRendererComponent(JList<T>(), null, 0, false, false)
        .toBeModel(trackOptions, lifetime)
    }

    val beComboBox = combobox(
      lifetime,
      list,
      selectedControl,
      "",
      {
        // Writes back only off the main flow, or when modelChangeTrack is set. The before and
        // after hooks run only on the main flow.
        val mainFlow = TrackOptions.isMainFlow()

        if (!mainFlow || trackOptions.modelChangeTrack) {
          if (mainFlow) trackOptions.beforeModelChange?.invoke()

          val provider = trackOptions.modelChangeComponentProvider
          // On the main flow the provider is invoked and its result is checked with as?. Otherwise
          // the provider is cast directly. A null result falls back to component.
          val target = (if (mainFlow) provider?.invoke() as? JComboBox<*>
          else provider as Component? as JComboBox<*>?) ?: component
          // indexOf searches the same list instance that the data listener refills. A control that
          // is not in it yields -1, and setting -1 clears the Swing selection.
          target.selectedIndex = list.indexOf(it)

          if (mainFlow) trackOptions.afterModelChange?.invoke()
        }
      },
      { it }
    )

    if (trackOptions.componentChangeTrack) {
      val dataListener = object : ListDataListener {
        override fun intervalAdded(e: ListDataEvent?) = update()

        override fun intervalRemoved(e: ListDataEvent?) = update()

        override fun contentsChanged(e: ListDataEvent?) = update()

        // Rebuilds the remote items from the current combo box model
        private fun update() {
          val items = convertNonEditableItems()
          // Cleared and refilled in place rather than replaced, because the selection callback
          // above captured this exact list object.
          list.clear()
          list.addAll(items)
          beComboBox.items.clear()
          beComboBox.items.addAll(items)
        }
      }
      // The listener is added only if the lifetime is still alive, and it is removed when the
      // lifetime ends.
      lifetime.bracketIfAlive({
        component.model.addListDataListener(dataListener)
      }, {
        component.model.removeListDataListener(dataListener)
      })
    }

    return beComboBox
  }

  private fun getEditable(component: JComboBox<T>, lifetime: Lifetime, trackOptions: TrackOptions): BeEditorComboBox {
    val list = component.convertItems { item, i ->
      component.renderer.getListCellRendererComponent(JList<T>(), item, i, false, false)
        .toBeModel(TrackOptions(trackOptions.session, false), lifetime)
    }

    // The editor component is converted with the caller's full trackOptions, unlike the items,
    // which get the reduced options.
    val control = component.editor.editorComponent.toBeModel(trackOptions, lifetime)
    val editorComboBox = BeEditorComboBox(control)
    // Items are copied once here; this path registers no data listener.
    editorComboBox.values.addAll(list)
    editorComboBox.validationStyle.set(ValidationStyle.Border)
    // Every remote selectedIndex change is applied to the Swing combo. The hooks are skipped on
    // the alternate flow.
    editorComboBox.selectedIndex.change.advise(lifetime) {
      val alternateFlow = TrackOptions.isAlternateFlow()
      if (!alternateFlow) trackOptions.beforeModelChange?.invoke()
      component.selectedIndex = it
      if (!alternateFlow) trackOptions.afterModelChange?.invoke()
    }

    return editorComboBox
  }

  /**
   * Walks indices 0 until size. On the alternate flow the converter runs for the first item, then
   * the loop breaks before adding it. Example: size 3 on the main flow gives 3 controls; on the
   * alternate flow it gives 1 converter call and an empty list.
   */
  private fun <R> JComboBox<T>.convertItems(itemConverter: (T, Int) -> R): MutableList<R> {
    val size = this.model.size
    val result = mutableListOf<R>()
    val alternateFlow = TrackOptions.isAlternateFlow()
    for (i in 0 until size) {
      val beItem = itemConverter(this.model.getElementAt(i), i)
      if (alternateFlow)
        break
      result.add(beItem)
    }
    return result
  }

  override fun convert(component: JComboBox<T>, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {

    // Both branches return a BeControlWithValidationOnProperty, so the enabled and validation
    // handling below works the same for either.
    val beComp: BeControlWithValidationOnProperty = if (!component.isEditable) {
      getNonEditable(component, lifetime, trackOptions)
    } else {
      getEditable(component, lifetime, trackOptions)
    }
    // Off the main flow the control is returned without property tracking or border.
    if (TrackOptions.isMainFlow()) {
      beComp.enabled.set(component.isEnabled)
      component.trackComponentDefaultProperties(trackOptions, beComp, lifetime)
      // On the alternate flow, one value gives a warning and null gives passed. On the main flow,
      // the same value gives an error, a second value gives a warning and null gives passed. Any
      // other value leaves the previous result in place.
      component.trackComponentNamedProperty(decryptString(-1951946795, -1951954002, 127927943942376L.toInt()),
                                            trackOptions, lifetime) { it ->
        if (TrackOptions.isAlternateFlow()) {
          if (it == decryptString(1929705329, -1929679344, 132892512780360L.toInt())) {
            beComp.validationResult.set(ValidationResult(ValidationStates.validationWarning))
          }
          if (it == null) {
            beComp.validationResult.set(ValidationResult(ValidationStates.validationPassed))
          }
        } else {
          if (it == decryptString(1929705329, -1929679344, 132892512780360L.toInt())) {
            beComp.validationResult.set(ValidationResult(ValidationStates.validationError))
          }
          else if (it == decryptString(1929705342, 1929698547, 132892512780360L.toInt())) {
            beComp.validationResult.set(ValidationResult(ValidationStates.validationWarning))
          }
          else if (it == null) {
            beComp.validationResult.set(ValidationResult(ValidationStates.validationPassed))
          }
        }
      }

      // Compared with == true, so a null or non-Boolean property does not add the border.
      if (component.getClientProperty(decryptString(-1951946798, 1951949578, 127927943942376L.toInt())) == true) {
        return beComp.withBorder(BeEmptyBorder())
      }
    }

    return beComp
  }

  companion object {
    /**
     * 256-entry lookup, indexed by the low byte of an entry's first character, that decryptString
     * uses to offset its two keys.
     */
    private val KEY_TABLE = intArrayOf(
      218, 239, 39, 96, 55, 37, 187, 225, 211, 56, 185, 202, 80, 104, 165, 23,
      66, 49, 93, 238, 5, 195, 253, 233, 177, 235, 78, 4, 142, 192, 100, 70,
      119, 115, 30, 10, 216, 126, 155, 112, 203, 186, 114, 32, 13, 200, 7, 183,
      34, 151, 199, 191, 146, 168, 22, 118, 207, 232, 182, 229, 172, 148, 231, 44,
      35, 149, 129, 125, 181, 194, 223, 133, 153, 156, 46, 58, 173, 89, 224, 154,
      217, 159, 101, 84, 215, 15, 226, 45, 209, 74, 197, 79, 3, 254, 169, 210,
      57, 19, 176, 163, 85, 6, 213, 40, 162, 105, 132, 251, 249, 14, 175, 250,
      98, 31, 247, 174, 243, 157, 62, 88, 18, 134, 41, 228, 109, 206, 137, 244,
      188, 1, 61, 47, 166, 67, 64, 193, 42, 135, 230, 171, 189, 107, 12, 83,
      124, 184, 221, 241, 60, 131, 82, 86, 138, 242, 81, 51, 152, 99, 140, 180,
      38, 111, 53, 20, 255, 73, 121, 139, 234, 102, 8, 11, 90, 204, 28, 136,
      248, 237, 144, 76, 21, 29, 158, 116, 198, 147, 108, 2, 130, 77, 87, 120,
      150, 65, 164, 26, 95, 214, 97, 27, 201, 0, 43, 143, 9, 161, 220, 145,
      72, 52, 252, 196, 128, 236, 69, 246, 240, 110, 208, 170, 178, 59, 117, 94,
      122, 212, 33, 54, 16, 103, 205, 219, 123, 113, 167, 71, 36, 141, 91, 106,
      48, 24, 63, 127, 222, 227, 92, 75, 190, 245, 160, 25, 68, 50, 179, 17
    )

    /**
     * Encoded entries, filled in by init and indexed by slot.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Decoded entries, filled lazily by decryptString.
     */
    private val decryptedStrings: Array<String?>

    // Builds the encoded string table from two packed chunk sequences
    init {
      val strings = arrayOfNulls<String>(11)
      var count = 0
      var data = ""
      var dataLength = data.length
      // Each chunk starts one past position. Its characters are XORed with key xor a mask that
      // cycles through seven values by j % 7. The character after a chunk gives the next chunk's
      // length.
      var chunkLength = 9
      var position = -1
      var key = 59
      var secondPart = false
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var j = 0
        do {
          val mask = when (j % 7) {
            0 -> 95
            1 -> 89
            2 -> 13
            3 -> 110
            4 -> 28
            5 -> 39
            else -> 51
          }
          chars[j] = (chars[j].code xor (key xor mask)).toChar()
          j++
        } while (j < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < dataLength) {
          chunkLength = data[position].code
          continue
        }
        // When the first data runs out, a second pass starts with key 90 and chunk length 2. The
        // loop ends after that pass.
        if (secondPart) break
        data = ""
        dataLength = data.length
        chunkLength = 2
        position = -1
        key = 90
        secondPart = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(11)
    }

    // Decodes an entry of the string table once and caches the result
    private fun decryptString(index: Int, key: Int, seed: Int): String {
      // The slot is index xor seed xor a constant, kept to its low 16 bits.
      val slot = (index xor seed xor 0x773e) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        val offset = KEY_TABLE[chars[0].code and 0xff]
        val mixed = key xor seed
        // evenKey and oddKey come from the low and second bytes of key xor seed, minus the offset,
        // wrapped into 0..255. For example, low byte 10 and offset 30 give -20, which becomes 236.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // The key is rotated right by 3 within 8 bits and XORed with the character just
            // produced, so each key depends on the previous output.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          } else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Stored interned, so later calls for this slot skip decoding and return the same string.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
