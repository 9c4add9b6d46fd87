/*
 * Builds a dialog that asks the user how to answer an SSH authentication request from a given
 * process: use the local agent or a specified key file, plus an access type from a combo box. The
 * constructor builds the layout, binds its controls to AuthDialogState and adds OK and Cancel
 * buttons. The caller must later call applyChangesToState to copy the edited values into that
 * state. A link flips the shared commandLineVisible flag, which shows or hides a read-only area
 * holding the requester's process tree or command line and resizes the window. All visible texts
 * come from the bundle, using keys returned by decryptString, which decodes entries of a built-in
 * string table on first use and caches them.
 */
package com.jetbrains.thinclient.sshAgentProxy.ui

import com.intellij.icons.AllIcons
import com.intellij.openapi.application.EDT
import com.intellij.openapi.observable.properties.AtomicProperty
import com.intellij.openapi.ui.DialogBuilder
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.components.JBTextField
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.IntelliJSpacingConfiguration
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.TopGap
import com.intellij.ui.dsl.builder.bindItem
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.selected
import com.intellij.ui.dsl.builder.toMutableProperty
import com.intellij.ui.dsl.builder.toNullableProperty
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.ForwardingType
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import java.awt.BorderLayout
import java.awt.Dimension
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.JTextArea
import javax.swing.SwingUtilities
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// This dialog for getting SSH auth parameters from a user
internal class SshAuthRequestDialog(
  private val coroutineScope: CoroutineScope,
  private val authDialogState: AuthDialogState,
  requesterProcess: SshRequesterProcessInfo
) : DialogBuilder() {
  /**
   * Shared toggle that starts false, so the command-line area starts hidden; the link text and the
   * scroll pane's visibility both listen to it through afterChange.
   */
  private val commandLineVisible = AtomicProperty(false)

  // Dialog panel where connection params are used
  private val dialogPanel: DialogPanel

  /**
   * Keeps the inner DialogPanel in a field so that applyChangesToState can later run its bindings,
   * while the outer panel becomes the dialog's content.
   */
  init {
    // Long.toInt keeps only the low 32 bits. This key, combined with each call's first argument,
    // picks the table slot that every decryptString call in this block reads.
    val key = 130828536924829L.toInt()
    val (panel, dialogPanel) = createAuthRequestPanel(authDialogState, requesterProcess)
    this.dialogPanel = dialogPanel

    // The outer panel, not dialogPanel, is set as the center, so the command-line area below the
    // form is part of the dialog.
    setCenterPanel(panel)

    addCancelAction().setText(PlatformFrontendSplitBundle.message(decryptString(461890680 + 604, -461890680 - 6085, key)))
    addOkAction().setText(PlatformFrontendSplitBundle.message(decryptString(461890680 + 603, -461890680 - 1672, key)))

    setTitle(PlatformFrontendSplitBundle.message(decryptString(461890680 + 602, 461890680 - 4324, key)))
  }

  /**
   * Calling dialogPanel.apply() writes the bound control values (forwarding type, custom key path,
   * access type) into authDialogState; the bindings write nothing to the state before this call.
   */
  fun applyChangesToState() {
    dialogPanel.apply()
  }

  // -----------------------
  // Private implementation
  // -----------------------

  private fun createAuthRequestPanel(
    authDialogState: AuthDialogState,
    requesterProcess: SshRequesterProcessInfo
  ): Pair<JPanel, DialogPanel> {
    // Used only for the two layout-constraint strings passed to add() on the outer panel below.
    val key = 123652383256369L.toInt()

    val dialogPanel = panel {
      val panelKey = 107256832153235L.toInt()

      row {
        label(PlatformFrontendSplitBundle.message(decryptString(57932940 + (-138).toChar().code,
                                                                -57932940 + -(-507).toChar().code,
                                                                25280119525445L.toInt())))
      }

      // The anonymous subclass overrides nothing, so the PID and executable rows inside this
      // nested panel use the base IntelliJ spacing values.
      panel {
        val spacingConfiguration = object : IntelliJSpacingConfiguration() {}
        customizeSpacingConfiguration(spacingConfiguration) {
          row {
            comment(PlatformFrontendSplitBundle.message(decryptString(1467984000 - (-3183).toChar().code,
                                                                      1467984000 - (-22071).toChar().code,
                                                                      92280199387306L.toInt()))).gap(RightGap.SMALL)
            // Shows the requester's PID and, in the next row, its executable, each after a small
            // right gap behind its caption.
            label(requesterProcess.pid.toString())
          }

          row {
            comment(PlatformFrontendSplitBundle.message(decryptString(255717570 + 31237, 255717570 + 28244,
                                                                      114267349173917L.toInt()))).gap(RightGap.SMALL)
            label(requesterProcess.executable.toString())
          }
        }
      }

      // The empty title gives the group no caption; each radio button carries a ForwardingType
      // value, and the group is bound to the state at the bind call after this block.
      val radioButtons = buttonsGroup("") {
        row {
          val rowKey = 1752476728637L.toInt()
          radioButton(
            PlatformFrontendSplitBundle.message(decryptString(-130021440 + -(-2466).toChar().code,
                                                              -130021440 + -(-11101).toChar().code, rowKey)),
            ForwardingType.LocalAgent
          )
            .gap(RightGap.SMALL)

          // Help icon whose tooltip explains the local-agent option.
          icon(AllIcons.General.ContextHelp).applyToComponent {
            toolTipText = PlatformFrontendSplitBundle.message(decryptString(-416278320 - -9420, 416278320 + 1204,
                                                                            83400091210178L.toInt()))
          }
        }

        row {
          val rowKey = 136001985842477L.toInt()
          val keyPathRadioButton = radioButton(
            PlatformFrontendSplitBundle.message(decryptString(-1846383090 + -(-13166).toChar().code,
                                                              -1846383090 + -(-28614).toChar().code, rowKey)),
            ForwardingType.SpecifiedKey
          )
            .gap(RightGap.SMALL)

          // Any change to the path, whether typed or picked with the browse button, selects the
          // key-path radio button through onChanged, so entering a path also chooses SpecifiedKey.
          val keyTextField = textFieldWithBrowseButton(
            PlatformFrontendSplitBundle.message(decryptString(-1846383090 + -(-13165).toChar().code,
                                                              -1846383090 + -(-12146).toChar().code, rowKey)))
            .align(AlignX.FILL)
            .onChanged {
              keyPathRadioButton.selected(true)
            }
            .validationOnApply { field ->
              if (!keyPathRadioButton.component.isSelected) {
                // Validation is skipped unless the key-path option is selected, so a leftover
                // invalid path does not block choosing the local agent.
                return@validationOnApply null
              }

              // The autodetected path is passed along so that an empty field can fall back to it
              // instead of failing.
              validateKeyPathInput(field.text, authDialogState.connectionParams.autodetectedKeyPath)
            }
            .bindText(authDialogState.connectionParams::customKeyPath)

          // Reads the autodetected path off the EDT and then switches to the EDT to change the
          // Swing component. If there is no path, the coroutine ends and the field keeps its
          // default placeholder. The placeholder is set only when the inner field is a
          // JBTextField, so an empty field shows the path it would fall back to.
          coroutineScope.launch(Dispatchers.IO) {
            val autodetectedKeyPath = authDialogState.connectionParams.autodetectedKeyPath ?: return@launch
            withContext(Dispatchers.EDT) {
              (keyTextField.component.textField as? JBTextField)?.emptyText?.setText(autodetectedKeyPath)
            }
          }
        }
      }
      // Binds the radio group to forwardingType; the enum class lets the group type-check the
      // value carried by each radio button.
      radioButtons.bind(authDialogState.connectionParams::forwardingType.toMutableProperty(), ForwardingType::class.java)

      // Combo box listing every ProvideAccessType entry, bound to the state's provideAccessType
      // through a nullable property wrapper.
      row(PlatformFrontendSplitBundle.message(decryptString(1386196320 - (-19867).toChar().code,
                                                            1386196320 - (-9519).toChar().code, panelKey))) {
        comboBox(ProvideAccessType.entries)
          .align(AlignX.FILL)
          .bindItem(authDialogState::provideAccessType.toNullableProperty())
      }.topGap(TopGap.SMALL)

      // Local helper that picks the link caption from the current flag value; it is called once
      // when the link is built and again after each toggle.
      fun getLinkText(): String {
        val linkKey = 98938502122277L.toInt()
        return when {
          commandLineVisible.get() -> PlatformFrontendSplitBundle.message(decryptString(364505670 - 17109, -364505670 - 5213, linkKey))
          else -> PlatformFrontendSplitBundle.message(decryptString(364505670 - 17110, 364505670 - 14466, linkKey))
        }
      }

      row {
        link(getLinkText()) {
          // Only flips the flag; the listeners registered on it then update the link caption and
          // the command-line area.
          commandLineVisible.set(!commandLineVisible.get())
        }
          .applyToComponent {
            // Keeps the link caption in step with the flag each time the link is clicked.
            commandLineVisible.afterChange {
              text = getLinkText()
            }
          }
      }
    }

    // BorderLayout container holding the form and the command-line scroll pane, each added with a
    // constraint string taken from decryptString.
    val panel = JPanel(BorderLayout())
    with (panel) {
      add(dialogPanel, decryptString(-274853790 - -29467, -274853790 - -31703, key))

      // When no process tree is given, the full command line is shown instead. That single long
      // line is word-wrapped with no horizontal scrollbar, while a process tree keeps its own line
      // breaks and scrolls horizontally as needed.
      val noCommandLine = requesterProcess.processTree == null
      val commandLineText = requesterProcess.processTree ?: requesterProcess.fullCommandLine

      add(
        ScrollPaneFactory.createScrollPane(
          JTextArea(commandLineText).apply {
            lineWrap = noCommandLine
            wrapStyleWord = noCommandLine
            // Five rows set the area's preferred height, and the scroll pane handles any longer
            // text.
            rows = 5
            isEditable = false
          },
          true
        ).apply {
          // The initial visibility matches the flag, which is false at construction.
          isVisible = commandLineVisible.get()
          commandLineVisible.afterChange { visible ->
            val window = SwingUtilities.windowForComponent(this)
            // The change is applied only while the dialog window is showing; otherwise the
            // listener does nothing.
            window?.takeIf { it.isShowing }?.let { dlgWindow ->
              isVisible = visible
              this.revalidate()
              dlgWindow.revalidate()
              // Keeps the current width and sets the height to the new preferred height, so the
              // window grows when the area appears and shrinks when it is hidden.
              dlgWindow.setSize(dlgWindow.width, dlgWindow.preferredSize.height)
            }
          }
          horizontalScrollBarPolicy =
            if (noCommandLine) JScrollPane.HORIZONTAL_SCROLLBAR_NEVER
            else JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED

          verticalScrollBarPolicy = JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED
        },
        decryptString(-274853790 - -29457, 274853790 - (-31334).toChar().code, key)
      )

      // A minimum width of 450 pixels; the -1 height places no real limit on height.
      minimumSize = Dimension(450, -1)
    }

    return panel to dialogPanel
  }

  /**
   * Returns null when the input is acceptable or an error for the key-path field. An empty field
   * passes when an autodetected path exists on disk. Otherwise the typed path itself must exist.
   * For example, an empty field with no autodetected path falls to the second check on the empty
   * text.
   */
  private fun validateKeyPathInput(text: String, autoDetectedKeyPath: String?): ValidationInfo? {
    val key = 114074245911787L.toInt()
    return when {
      text.isEmpty() && autoDetectedKeyPath != null && Files.exists(Path.of(autoDetectedKeyPath)) -> null
      !Files.exists(Path.of(text)) -> ValidationInfo(PlatformFrontendSplitBundle.message(decryptString(85457640 + 32194, -85457640 - 15323, key)))
      else -> null
    }
  }

  companion object {
    // Encoded string table and the lazily filled cache of decoded strings
    private val encryptedStrings: Array<String?>
    /**
     * Cache parallel to encryptedStrings; a slot stays null until decryptString first decodes it.
     */
    private val decryptedStrings: Array<String?>

    /**
     * Fills a 35-entry table from two data blocks, each with its own starting chunk length and
     * block key.
     */
    init {
      val strings = arrayOfNulls<String>(35)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 14
      var offset = -1
      var xorKey = 54
      var secondBlock = false
      // The data holds length-prefixed chunks, each one masked with a rolling key
      while (true) {
        // Offset starts at -1, so this increment moves past the length char before each chunk. For
        // example, the first chunk covers 0 until 14, then data[14] gives the next length and the
        // next chunk starts at 15.
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        var j = 0
        do {
          // The mask cycles with period 7 over chunk positions; for example, j = 8 gives 8 % 7 = 1
          // and uses the second mask, combined with the block key.
          val mask = when (j % 7) {
            0 -> 79
            1 -> 62
            2 -> 3
            3 -> 49
            4 -> 114
            5 -> 36
            else -> 12
          }
          chars[j] = (chars[j].code xor (xorKey xor mask)).toChar()
          j++
        } while (j < chars.size)
        // Interning makes equal decoded strings share one instance.
        strings[count++] = String(chars).intern()
        offset += chunkLength
        // Another length char follows while data remains; when a block runs out, the loop switches
        // to the second block once and then stops.
        if (offset < dataLength) {
          chunkLength = data[offset].code
          continue
        }
        if (secondBlock) break
        secondBlock = true
        data = ""
        dataLength = data.length
        chunkLength = 11
        offset = -1
        xorKey = 83
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(35)
    }

    /**
     * The slot is index xor key xor a fixed mask, cut to its low 16 bits, and each caller's pair
     * must land in 0 to 34. After the first call for a slot, the cached string is returned, so
     * seed matters only on that first call.
     */
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      val slot = (index xor key xor 0xffffac4a.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The shift comes from a 256-entry table indexed by the low byte of the entry's first
        // char; the else branch covers 255.
        val shift = when (chars[0].code and 0xff) {
          0 -> 223
          1 -> 184
          2 -> 39
          3 -> 207
          4 -> 26
          5 -> 219
          6 -> 176
          7 -> 229
          8 -> 79
          9 -> 202
          10 -> 23
          11 -> 192
          12 -> 30
          13 -> 81
          14 -> 181
          15 -> 24
          16 -> 225
          17 -> 75
          18 -> 74
          19 -> 72
          20 -> 90
          21 -> 142
          22 -> 185
          23 -> 129
          24 -> 114
          25 -> 224
          26 -> 127
          27 -> 220
          28 -> 65
          29 -> 182
          30 -> 122
          31 -> 29
          32 -> 42
          33 -> 196
          34 -> 46
          35 -> 149
          36 -> 180
          37 -> 209
          38 -> 116
          39 -> 254
          40 -> 134
          41 -> 133
          42 -> 233
          43 -> 139
          44 -> 211
          45 -> 154
          46 -> 11
          47 -> 70
          48 -> 255
          49 -> 55
          50 -> 47
          51 -> 239
          52 -> 35
          53 -> 194
          54 -> 175
          55 -> 230
          56 -> 140
          57 -> 145
          58 -> 0
          59 -> 137
          60 -> 91
          61 -> 136
          62 -> 33
          63 -> 166
          64 -> 167
          65 -> 203
          66 -> 60
          67 -> 210
          68 -> 78
          69 -> 98
          70 -> 1
          71 -> 27
          72 -> 86
          73 -> 236
          74 -> 218
          75 -> 244
          76 -> 208
          77 -> 44
          78 -> 31
          79 -> 158
          80 -> 243
          81 -> 117
          82 -> 7
          83 -> 168
          84 -> 191
          85 -> 43
          86 -> 64
          87 -> 96
          88 -> 110
          89 -> 250
          90 -> 52
          91 -> 237
          92 -> 226
          93 -> 238
          94 -> 135
          95 -> 153
          96 -> 213
          97 -> 8
          98 -> 106
          99 -> 199
          100 -> 50
          101 -> 37
          102 -> 132
          103 -> 77
          104 -> 111
          105 -> 144
          106 -> 131
          107 -> 118
          108 -> 76
          109 -> 189
          110 -> 195
          111 -> 87
          112 -> 107
          113 -> 247
          114 -> 150
          115 -> 246
          116 -> 179
          117 -> 9
          118 -> 171
          119 -> 206
          120 -> 92
          121 -> 101
          122 -> 160
          123 -> 151
          124 -> 234
          125 -> 93
          126 -> 69
          127 -> 17
          128 -> 103
          129 -> 57
          130 -> 73
          131 -> 161
          132 -> 174
          133 -> 68
          134 -> 108
          135 -> 28
          136 -> 94
          137 -> 147
          138 -> 41
          139 -> 84
          140 -> 169
          141 -> 71
          142 -> 138
          143 -> 124
          144 -> 88
          145 -> 22
          146 -> 198
          147 -> 165
          148 -> 170
          149 -> 251
          150 -> 36
          151 -> 240
          152 -> 216
          153 -> 104
          154 -> 130
          155 -> 163
          156 -> 128
          157 -> 4
          158 -> 56
          159 -> 172
          160 -> 15
          161 -> 105
          162 -> 21
          163 -> 183
          164 -> 227
          165 -> 143
          166 -> 113
          167 -> 61
          168 -> 231
          169 -> 155
          170 -> 58
          171 -> 146
          172 -> 232
          173 -> 66
          174 -> 100
          175 -> 16
          176 -> 115
          177 -> 193
          178 -> 157
          179 -> 40
          180 -> 159
          181 -> 235
          182 -> 38
          183 -> 67
          184 -> 152
          185 -> 119
          186 -> 177
          187 -> 249
          188 -> 148
          189 -> 53
          190 -> 222
          191 -> 217
          192 -> 25
          193 -> 32
          194 -> 63
          195 -> 164
          196 -> 45
          197 -> 48
          198 -> 214
          199 -> 12
          200 -> 80
          201 -> 186
          202 -> 253
          203 -> 5
          204 -> 121
          205 -> 6
          206 -> 10
          207 -> 228
          208 -> 187
          209 -> 99
          210 -> 190
          211 -> 248
          212 -> 178
          213 -> 162
          214 -> 197
          215 -> 245
          216 -> 49
          217 -> 82
          218 -> 102
          219 -> 83
          220 -> 241
          221 -> 120
          222 -> 242
          223 -> 97
          224 -> 59
          225 -> 2
          226 -> 200
          227 -> 19
          228 -> 34
          229 -> 13
          230 -> 188
          231 -> 221
          232 -> 62
          233 -> 20
          234 -> 14
          235 -> 85
          236 -> 18
          237 -> 123
          238 -> 54
          239 -> 109
          240 -> 3
          241 -> 112
          242 -> 125
          243 -> 201
          244 -> 126
          245 -> 215
          246 -> 156
          247 -> 212
          248 -> 204
          249 -> 173
          250 -> 252
          251 -> 205
          252 -> 89
          253 -> 95
          254 -> 141
          else -> 51
        }
        // Two starting keys come from the low byte and the second byte of seed xor key, each minus
        // the shift and wrapped into 0 to 255. For example, a byte of 10 and a shift of 30 give
        // -20, which becomes 236.
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate rolling keys. After each char, its key is rotated
        // right by 3 within 8 bits and mixed with the decoded char, so each char depends on the
        // earlier ones of the same parity. For example, a key of 1 rotates to 32.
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
        // Stores the decoded string so that later calls for the same slot skip decoding.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
