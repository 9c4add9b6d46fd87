/*
 * Decides which Swing components in a Lux-hosted window are handed over as backend controls, and
 * binds them. `accept` sorts each component by its type and flags. `bind` turns an accepted
 * component into a `BeControl` model tied to a lifetime. It also stops the local editors from
 * painting while that lifetime lasts, and returns the model with its host component. The companion
 * decodes the log message text on first use and caches it.
 */
package com.jetbrains.rdserver.lux.local

import com.intellij.execution.console.LanguageConsoleImpl
import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.ui.RemoteTransferUIManager
import com.intellij.ui.jcef.JBCefBrowser
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ide.model.LxLocalBeControl
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.lux.local.LuxBackendLocalBinder.AcceptBehavior
import com.jetbrains.rdserver.lux.local.LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
import com.jetbrains.rdserver.lux.local.LuxBackendLocalBinder.AcceptBehavior.DO_NOT_ACCEPT
import com.jetbrains.rdserver.lux.local.LuxBackendLocalBinder.BindingInfo
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel

import java.awt.Component
import java.awt.Dialog
import java.awt.Window

import javax.swing.JComponent
import javax.swing.JScrollPane
import javax.swing.RootPaneContainer

class LuxBackendLocalBeControlBinder : LuxBackendLocalBinder {

  companion object {
    /**
     * Filled once when the class loads; `decryptedStrings` is a cache with the same 15 slots, so
     * every slot that `decrypt` computes must fall in 0..14.
     */
    private val encryptedStrings: Array<String?> = loadEncryptedStrings()
    private val decryptedStrings = arrayOfNulls<String>(15)
    private val logger = Logger.getInstance(LuxBackendLocalBeControlBinder::class.java)

    // substitution table for the first character of an encrypted string
    private val cipherTable = intArrayOf(
      55, 104, 125, 194, 24, 241, 205, 188, 187, 77,
      239, 25, 43, 130, 147, 197, 142, 122, 0, 163,
      231, 117, 9, 92, 141, 170, 107, 214, 244, 7,
      22, 90, 110, 12, 220, 225, 184, 248, 253, 95,
      106, 75, 247, 74, 134, 5, 49, 112, 227, 146,
      66, 236, 46, 81, 82, 84, 78, 120, 137, 166,
      56, 13, 251, 111, 60, 169, 223, 41, 57, 8,
      91, 97, 54, 14, 135, 175, 1, 10, 151, 255,
      114, 245, 161, 52, 2, 218, 155, 133, 4, 143,
      210, 237, 172, 222, 159, 229, 136, 39, 138, 168,
      192, 96, 27, 108, 132, 21, 191, 235, 98, 202,
      61, 152, 174, 44, 160, 40, 23, 72, 162, 201,
      238, 189, 156, 36, 219, 33, 164, 250, 179, 48,
      230, 100, 165, 183, 181, 180, 32, 50, 126, 127,
      30, 35, 226, 79, 65, 207, 204, 140, 26, 176,
      195, 124, 131, 243, 68, 129, 109, 178, 145, 31,
      64, 71, 86, 34, 216, 148, 198, 217, 154, 87,
      246, 20, 139, 167, 254, 47, 17, 199, 158, 208,
      11, 76, 19, 252, 242, 121, 101, 73, 94, 93,
      203, 186, 59, 182, 118, 193, 38, 63, 99, 51,
      128, 18, 153, 69, 200, 115, 85, 16, 171, 28,
      196, 45, 89, 116, 206, 149, 70, 88, 224, 15,
      29, 228, 232, 190, 213, 212, 83, 234, 58, 157,
      123, 209, 221, 215, 240, 67, 113, 103, 150, 249,
      105, 144, 177, 62, 102, 185, 42, 37, 53, 80,
      3, 211, 6, 233, 119, 173
    )

    private fun loadEncryptedStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(15)
      var count = 0
      // `readChunks` returns the next free slot, so the second call appends after the first call's
      // entries.
      count = readChunks(strings, count, "", 14, 87)
      readChunks(strings, count, "", 2, 30)
      return strings
    }

    // each blob holds XOR-masked chunks; every chunk after the first is preceded by its length
    private fun readChunks(target: Array<String?>, start: Int, blob: String, firstLength: Int, key: Int): Int {
      val mask = intArrayOf(34, 78, 35, 125, 88, 19, 18)
      var count = start
      var pos = -1
      var length = firstLength
      while (true) {
        // `pos` starts at -1, so the first pass reads from 0; on later passes this increment steps
        // over the length character read at the end of the loop.
        pos++
        val chars = blob.substring(pos, pos + length).toCharArray()
        for (j in chars.indices) {
          // The mask cycles every 7 characters and is combined with the per-call key before the
          // XOR.
          chars[j] = (chars[j].code xor (key xor mask[j % 7])).toChar()
        }
        target[count++] = String(chars).intern()
        pos += length
        if (pos >= blob.length) return count
        length = blob[pos].code
      }
    }

    // decrypts the stored string selected by index and seed, caching the result
    private fun decrypt(index: Int, key: Int, seed: Int): String {
      // Only the low 16 bits are kept, and the result indexes the 15-entry arrays directly.
      val slot = (index xor seed xor 0xffff9ab6.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The low byte of the first encoded character picks the shift that is taken off both
        // running keys.
        val shift = cipherTable[chars[0].code and 0xff]
        val mixed = key xor seed
        // Subtracting the shift can go negative; adding 256 wraps each key back into 0..255.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        for (j in chars.indices) {
          // Even and odd positions use separate running keys, so each half of the string depends
          // only on its own earlier characters.
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // This is an 8-bit rotate right by 3 followed by an XOR with the decoded character;
            // for example, 0x81 rotates to 0x30.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Cached, so later calls with the same slot skip the decoding.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }

  /**
   * Every listed restriction must pass; any one of them rejects the editor.
   */
  private fun shouldAcceptEditor(component: EditorComponentImpl, adapter: LuxComponentAdapter): Boolean {
    val editor = component.editor

    if (RemoteTransferUIManager.isBeControlizationForbiddenInLux(editor)) {
      return false
    }

    if (editor.editorKind == EditorKind.DIFF) {
      //we do not support diff editors
      return false
    }

    // Only an exact `true` client property on the window's root pane marks a settings host window;
    // a missing root pane or property lets the editor through.
    if ((adapter.window as? RootPaneContainer)?.rootPane?.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true) {
      //don't support settings window
      return false
    }

    if (isWindowOrItsAncestorModal(adapter.window)) {
      //don't support modal windows
      return false
    }

    if (isInsideScrollPane(component.editor.component)) {
      //we should not render editors inside Scroll panes. Always.
      return false
    }

    return true
   }

  private fun shouldAcceptComponent(component: JComponent): Boolean {
    if (RemoteTransferUIManager.isBeControlizationForbiddenInLux(component)) {
      return false
    }

    return true
  }

  private fun isInsideScrollPane(component: Component): Boolean {
    // Walks the `parent` chain upward and reports whether any component on it is a `JScrollPane`.
    return TreeTraverse.pathToRoot(component) { it.parent }.any { it is JScrollPane }
  }

  /**
   * Checks run in order and the first match wins. A component that is already well controlizable
   * is accepted before any editor restriction is checked. Consoles are rejected only by the forbid
   * flag.
   */
  override fun accept(component: JComponent, adapter: LuxComponentAdapter): AcceptBehavior {
    if (RemoteTransferUIManager.isWellBeControlizable(component)) {
      return ACCEPT_SKIP_SUBTREE
    }
    else if (component is ConsoleViewImpl && shouldAcceptComponent(component)) {
      return ACCEPT_SKIP_SUBTREE
    }
    else if (component is EditorComponentImpl && shouldAcceptEditor(component, adapter)) {
      return ACCEPT_SKIP_SUBTREE
    }
    else if (component is JBCefBrowser.MyPanel) {
      return ACCEPT_SKIP_SUBTREE
    }

    return DO_NOT_ACCEPT
  }

  override fun bind(lifetime: Lifetime, component: JComponent, adapter: LuxComponentAdapter): BindingInfo? {
    // Without a session there is nothing to convert against, so an error is logged and no binding
    // is made.
    val session = adapter.session ?: run {
      logger.error(decrypt(-1406711136, 1406707213, 48805120102417L.toInt()) + adapter)
      return null
    }

    val beModel: BeControl = component.toBeModel(
      TrackOptions(
        session = session,
        conversionContext = BeConversionContext.LUX
      ),
      lifetime
    )

    // Runs after the model is built; painting is switched back on when `lifetime` ends.
    suppressPainting(component, lifetime)

    val hostComponent = getHostComponent(component)

    return BindingInfo(LxLocalBeControl(beModel), hostComponent)
  }

  private fun suppressPainting(component: JComponent, lifetime: Lifetime) {
    // `when` takes the first matching branch. Keep the `LanguageConsoleImpl` case above the
    // `ConsoleViewImpl` case so a language console also gets its input editor suppressed.
    when (component) {
      is EditorComponentImpl -> {
        suppressEditorPainting(component.editor, lifetime)
      }

      is LanguageConsoleImpl -> {
        // The casts throw if either editor is not an `EditorImpl`.
        suppressEditorPainting(component.editor as EditorImpl, lifetime)
        suppressEditorPainting(component.consoleEditor as EditorImpl, lifetime)
      }

      is ConsoleViewImpl -> {
        suppressEditorPainting(component.editor as EditorImpl, lifetime)
      }

      is JBCefBrowser.MyPanel -> {
        // noop
      }

      else -> {
        // Any other accepted component, such as one accepted only as well controlizable, keeps
        // painting; only a warning is logged.
        logger.warn(decrypt(-1913882885, -1913907490, 76499576417350L.toInt()) + component)
      }
    }
  }

  /**
   * `bracketIfAlive` turns suppression on now and registers turning it off for when the lifetime
   * terminates.
   */
  private fun suppressEditorPainting(editor: EditorImpl, lifetime: Lifetime) = lifetime.bracketIfAlive(
    { editor.suppressPainting(true) },
    { editor.suppressPainting(false) }
  )


  //region utilities
  private fun getHostComponent(component: JComponent) =
    when (component) {
      is EditorComponentImpl -> {
        // For an editor, its scroll pane rather than the editor component is reported as the host.
        val editorImpl = component.editor
        val scrollPane = editorImpl.scrollPane
        scrollPane
      }
      else ->
        component
    }


  /**
   * Follows the owner chain upward: a modal `Dialog` anywhere above returns true, for example a
   * non-modal dialog owned by a modal one. A window with no owner ends the search with false.
   */
  private fun isWindowOrItsAncestorModal(window: Window): Boolean =
    if (window is Dialog && window.isModal) true
    else window.owner?.let(::isWindowOrItsAncestorModal) ?: false
  //endregion
}
