/*
 * Builds the remote popup model for an intention menu in one editor and answers the client's
 * requests to run, preview or expand its items. Each converted action gets a fresh numeric id. The
 * id is stored in lookup maps so later requests, which carry only the id, can be resolved back to
 * the action. Submenus are built only when the client asks to expand an item, from that item's
 * option actions. Running and previewing both hide hints and recheck lifetime, project, editor and
 * dumb-mode state first. They then work under a read action with committed documents.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.hint.HintManager
import com.intellij.codeInsight.intention.CustomizableIntentionAction
import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.IntentionActionDelegate
import com.intellij.codeInsight.intention.PriorityAction
import com.intellij.codeInsight.intention.impl.CachedIntentions
import com.intellij.codeInsight.intention.impl.IntentionActionWithTextCaching
import com.intellij.codeInsight.intention.impl.ShowIntentionActionsHandler
import com.intellij.codeInsight.intention.impl.preview.IntentionPreviewComputable
import com.intellij.codeInspection.actions.RunInspectionIntention
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.application.ReadConstraint
import com.intellij.openapi.application.constrainedReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.progress.Cancellation
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.rd.util.setSuspendPreserveClientId
import com.intellij.openapi.util.Iconable
import com.intellij.psi.util.PsiUtilBase
import com.jetbrains.ide.model.popups.RdCustomizableIntentionActionProperties
import com.jetbrains.ide.model.popups.RdDefaultPopupWindowContext
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import com.jetbrains.ide.model.popups.RdPopupMenuItemKind
import com.jetbrains.ide.model.popups.RdPopupMenuItemPriority
import com.jetbrains.ide.model.popups.RdPopupMenuModel
import com.jetbrains.ide.model.popups.RdPopupMenuModelItem
import com.jetbrains.ide.model.popups.RdPopupMenuModelItems
import com.jetbrains.ide.model.popups.RdPopupSubmenuModel
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rd.ui.util.stringPresentation
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.viewNotNull
import com.jetbrains.rdserver.toRichAttributedText
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import java.util.concurrent.atomic.AtomicInteger
import javax.swing.Icon

internal class AltEnterMenu(
  private val session: ClientProjectSession,
  private val editor: Editor
) {
  /**
   * Holds only top-level items, which carry option actions and a fix offset; submenu and child
   * items are absent, so expanding or offset lookup fails for them.
   */
  private val itemsById = mutableMapOf<Int, IntentionActionWithTextCaching>()
  /**
   * Holds every id handed out, top-level, child and submenu alike, so any shown item can be
   * executed or previewed.
   */
  private val actionsById = mutableMapOf<Int, IntentionAction>()

  companion object {
    private val LOG = logger<AltEnterMenu>()
    // Shared by all instances through the companion, so ids are unique across menus;
    // incrementAndGet makes the first id 1.
    private val idCounter = AtomicInteger()
    // Encrypted string table: chunks, each followed by the length of the next one
    private const val PRIMARY_STRING_DATA = ""
    private const val SECONDARY_STRING_DATA = ""

    // Cycled by character index modulo 7 in readChunks, combined with that call's key.
    private val CHUNK_MASKS = intArrayOf(40, 114, 83, 118, 73, 64, 91)

    // 256 entries, indexed by the low byte of the first character of an encrypted string in
    // decryptString.
    private val KEY_SHIFTS = intArrayOf(
      249, 49, 27, 44, 192, 189, 129, 32, 184, 126,
      71, 180, 142, 52, 254, 78, 202, 0, 200, 38,
      241, 125, 158, 186, 91, 39, 86, 17, 28, 113,
      115, 181, 84, 16, 136, 127, 90, 64, 21, 19,
      215, 175, 79, 161, 12, 169, 185, 128, 25, 109,
      157, 102, 212, 252, 111, 54, 140, 42, 46, 183,
      146, 211, 237, 89, 218, 190, 205, 203, 73, 226,
      119, 224, 2, 138, 210, 67, 43, 217, 176, 250,
      239, 94, 195, 139, 229, 9, 171, 75, 167, 160,
      182, 168, 243, 8, 172, 225, 4, 45, 104, 69,
      236, 10, 26, 76, 228, 59, 56, 253, 206, 40,
      33, 232, 124, 222, 134, 87, 221, 246, 156, 80,
      214, 143, 22, 105, 247, 62, 154, 220, 58, 47,
      93, 98, 165, 230, 118, 83, 15, 60, 41, 251,
      97, 20, 149, 3, 29, 135, 201, 114, 85, 244,
      50, 1, 92, 7, 57, 18, 198, 65, 155, 162,
      68, 61, 151, 213, 191, 137, 103, 199, 245, 70,
      6, 81, 248, 219, 153, 66, 117, 204, 121, 240,
      95, 11, 207, 51, 174, 163, 36, 110, 5, 31,
      188, 193, 231, 96, 255, 24, 234, 48, 144, 208,
      159, 194, 145, 116, 108, 122, 223, 173, 77, 53,
      34, 216, 106, 196, 72, 120, 178, 37, 133, 30,
      88, 150, 23, 197, 101, 238, 99, 209, 112, 100,
      74, 55, 170, 13, 242, 152, 148, 147, 164, 82,
      130, 14, 187, 166, 235, 131, 63, 141, 132, 123,
      233, 177, 35, 227, 107, 179
    )

    // The second readChunks call starts at the index the first one returned, so the two sources
    // fill consecutive slots of the 19.
    private val encryptedStrings: Array<String?> = arrayOfNulls<String>(19).also { table ->
      val next = readChunks(PRIMARY_STRING_DATA, 7, 53, table, 0)
      readChunks(SECONDARY_STRING_DATA, 31, 115, table, next)
    }

    // Parallel to encryptedStrings; a slot is filled the first time decryptString decodes that
    // index and is returned directly afterwards.
    private val decryptedStrings = arrayOfNulls<String>(19)

    // Reads a chunk of the current length, XORs each character with key xor CHUNK_MASKS[i % 7],
    // and stores it interned. The single character after the chunk gives, by its code, the length
    // of the next chunk. With firstLength 7, characters 0 to 6 form the first entry and character
    // 7 holds the next length. Returns the next free table index.
    private fun readChunks(data: String, firstLength: Int, key: Int, table: Array<String?>, startIndex: Int): Int {
      var index = startIndex
      var position = 0
      var length = firstLength
      while (true) {
        val chars = data.substring(position, position + length).toCharArray()
        for (i in chars.indices) {
          chars[i] = (chars[i].code xor (key xor CHUNK_MASKS[i % 7])).toChar()
        }
        table[index++] = String(chars).intern()
        position += length
        // Stops when the read position reaches the end, so the last chunk has no length character
        // after it.
        if (position >= data.length)
          return index
        length = data[position].code
        position++
      }
    }

    // Derives two 8-bit keys from the low and second bytes of key, each minus a shift taken from
    // KEY_SHIFTS. Even and odd positions are then decoded with their own key. For key 0x858C the
    // bytes are 140 and 133; with a shift of 200, the even key becomes 140 − 200 + 256 = 196.
    private fun decryptString(index: Int, key: Int): String {
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index]!!.toCharArray()
      val shift = KEY_SHIFTS[chars[0].code and 0xff]
      var evenKey = (key and 0xff) - shift
      if (evenKey < 0)
        evenKey += 256
      // Masking to 16 bits and shifting right by 8 isolates the second byte of key.
      var oddKey = ((key and 0xffff) ushr 8) - shift
      if (oddKey < 0)
        oddKey += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // Rotates the key right by 3 within 8 bits, then mixes in the decoded character, so each
          // key depends on every earlier character of the same parity.
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      return String(chars).intern().also { decryptedStrings[index] = it }
    }
  }

  /**
   * Items are converted before the model exists, which fills the id maps. That way execute and
   * preview requests can resolve ids as soon as the client sees the model. isPrepared is set last,
   * after items and all handlers are in place.
   */
  fun createModel(lifetime: Lifetime, cachedIntentions: CachedIntentions): RdPopupMenuModel {

    val items = convertItems(cachedIntentions, session)

    return RdPopupMenuModel(emptyList(), RdDefaultPopupWindowContext(), null, true, true).apply {
      this.items.set(
        RdPopupMenuModelItems(items, 0, 0)
      )
      executeItem.setSuspendPreserveClientId { lt, id ->
        executeItem(lt, id)
      }

      previewItem.setSuspendPreserveClientId { lt, id ->
        previewItem(lt, id)
      }

      // The expand handler stays attached for the given lifetime. An unknown id is logged and
      // ignored, which leaves the request's submenu unset.
      expandSubmenu.viewNotNull(lifetime) { lt, expandRequest ->
        val item = itemsById[expandRequest.expandedItem]
        if (item == null) {
          LOG.debug(decryptString(16, 0x858C) + expandRequest.expandedItem)
          return@viewNotNull
        }
        LOG.debug(decryptString(14, 0x8765) + expandRequest.expandedItem)

        val submenu = RdPopupSubmenuModel(null, true, true)
        // Converting option actions here hands out new ids, recorded only in actionsById, so
        // submenu items can be executed but not expanded further.
        submenu.items.set(RdPopupMenuModelItems(convertItems(item.optionActions, session), 0, 0))

        submenu.executeItem.setSuspendPreserveClientId { submenuLifetime, id ->
          executeItem(submenuLifetime, id)
        }

        // The submenu is marked prepared before it is published to the request.
        submenu.isPrepared.set(true)
        expandRequest.submenu.set(submenu)
      }

      isPrepared.set(true)
    }
  }

  /**
   * Returns true for an unknown id or for a closed lifetime, project or editor. Returns false when
   * the action is unavailable in dumb mode or the editor has no PSI file. Otherwise returns the
   * result of the marker-wrapped invocation.
   */
  private suspend fun executeItem(lifetime: Lifetime, id: Int): Boolean {
    val action = actionsById[id] ?: return true

    // Hints are hidden before the liveness checks, so they close even when the request is then
    // dropped.
    HintManager.getInstance().hideAllHints()

    if (lifetime.isNotAlive)
      return true
    if (session.project.isDisposed)
      return true
    if (editor.isDisposed)
      return true
    if (!DumbService.getInstance(session.project).isUsableInCurrentContext(action))
      return false

    val file = constrainedReadAction(ReadConstraint.withDocumentsCommitted(session.project)) {
      PsiUtilBase.getPsiFileInEditor(editor, session.project)
    } ?: return false

    return BackendFeelLuckyUiHelper.getInstance(session.appSession).executeWithUiInteractionMarker(
      IntentionActionFeelLuckyUiMarker.createToken(action)
    ) {
      // Runs in a non-cancelable section, so once chosen the action is invoked without being
      // cancelled midway.
      Cancellation.withNonCancelableSection().use {
        ShowIntentionActionsHandler.chooseActionAndInvoke(file, editor, action, action.text)
      }
    }
  }

  /**
   * Every early exit returns null. Items missing from itemsById, such as submenu or child items,
   * are previewed with fix offset −1.
   */
  private suspend fun previewItem(lifetime: Lifetime, id: Int): RdIntentionPreviewInfo? {
    val action = actionsById[id] ?: return null

    HintManager.getInstance().hideAllHints()

    if (lifetime.isNotAlive)
      return null
    if (session.project.isDisposed)
      return null
    if (editor.isDisposed)
      return null
    if (!DumbService.getInstance(session.project).isUsableInCurrentContext(action))
      return null

    return constrainedReadAction(ReadConstraint.withDocumentsCommitted(session.project)) {
      val psi = PsiUtilBase.getPsiFileInEditor(editor, session.project) ?: return@constrainedReadAction null
      val info = IntentionPreviewComputable(session.project, action, psi, editor, itemsById[id]?.fixOffset ?: -1).call()
      info.toRd()
        .also {
          if (it == null && LOG.isTraceEnabled)
            // When the preview info converts to null, its class name and value are traced, only if
            // trace logging is enabled.
            LOG.trace("${decryptString(17, 0x6FBE)}${info::class.java.simpleName}${decryptString(18, 0x4D5F)}$info")
        }
    }
  }

  /**
   * Drops unsupported actions first, then converts the rest. The icon and kind come from the
   * cached intentions' own categories.
   */
  private fun convertItems(cachedIntentions: CachedIntentions, session: ClientProjectSession): List<RdPopupMenuModelItem> {
    return cachedIntentions.allActions
      .filter { isSupported(it.action, session) }
      .map { convertItem(it, cachedIntentions.getIcon(it), getKind(cachedIntentions, it), session) }
  }

  /**
   * Categories are tested in this order and the first match wins, so an action listed as both
   * error fix and intention becomes ErrorFix.
   */
  private fun getKind(cachedIntentions: CachedIntentions, action: IntentionActionWithTextCaching) = when {
    action in cachedIntentions.errorFixes -> RdPopupMenuItemKind.ErrorFix
    action in cachedIntentions.inspectionFixes -> RdPopupMenuItemKind.InspectionFix
    action in cachedIntentions.intentions -> RdPopupMenuItemKind.Intention
    action in cachedIntentions.gutters -> RdPopupMenuItemKind.Gutter
    action in cachedIntentions.notifications -> RdPopupMenuItemKind.Notification
    else -> RdPopupMenuItemKind.Other
  }

  /**
   * Delegates are unwrapped first so the wrapped action's priority is used. Actions that are not
   * PriorityAction give null, and each of the five priorities maps to the model value of the same
   * name.
   */
  private fun getPriority(intention: IntentionAction): RdPopupMenuItemPriority? {
    val concreteIntention = IntentionActionDelegate.unwrap(intention)
    if (concreteIntention !is PriorityAction)
      return null

    return when (concreteIntention.priority) {
      PriorityAction.Priority.TOP -> RdPopupMenuItemPriority.TOP
      PriorityAction.Priority.HIGH -> RdPopupMenuItemPriority.HIGH
      PriorityAction.Priority.NORMAL -> RdPopupMenuItemPriority.NORMAL
      PriorityAction.Priority.LOW -> RdPopupMenuItemPriority.LOW
      PriorityAction.Priority.BOTTOM -> RdPopupMenuItemPriority.BOTTOM
    }
  }

  /**
   * Registers the item in both maps, which makes it expandable and gives preview its fix offset.
   */
  private fun convertItem(item: IntentionActionWithTextCaching, icon: Icon?, kind: RdPopupMenuItemKind, session: ClientProjectSession): RdPopupMenuModelItem {
    val id = idCounter.incrementAndGet()
    itemsById[id] = item
    actionsById[id] = item.action

    return doConvertItem(item.action, id, icon, item.optionActions, kind, session)
  }

  /**
   * Only intentions that are also AnAction are looked up in ActionManager; all others give null.
   */
  private fun tryGetActionId(intention: IntentionAction): String? {
    return when (intention) {
      is AnAction -> ActionManager.getInstance().getId(intention)
      else -> null
    }
  }

  /**
   * The controller session is shown every action; other sessions lose RunInspectionIntention
   * entries.
   */
  private fun isSupported(action: IntentionAction, projectSession: ClientProjectSession): Boolean {
    return projectSession.isController || action !is RunInspectionIntention
  }

  /**
   * Used for option actions and children. Each is converted with no children of its own, so
   * nesting stops one level below a top-level item.
   */
  private fun convertItems(intentions: List<IntentionAction>, session: ClientProjectSession): List<RdPopupMenuModelItem> {
    return intentions
      .filter { isSupported(it, session) }
      .map { convertItem(it, emptyList(), session) }
  }

  /**
   * The icon is asked for with flags 0. The id goes only into actionsById, so this item can be
   * executed or previewed but not expanded.
   */
  private fun convertItem(intention: IntentionAction, children: List<IntentionAction>, session: ClientProjectSession): RdPopupMenuModelItem {
    val icon = (intention as? Iconable)?.getIcon(0)
    val id = idCounter.incrementAndGet()
    actionsById[id] = intention

    return doConvertItem(intention, id, icon, children, RdPopupMenuItemKind.Other, session)
  }

  /**
   * Children are converted eagerly into nested items with their own ids, and the has-children flag
   * follows whether any exist. Only the first string form of the shortcut is sent. Custom
   * properties exist only for CustomizableIntentionAction.
   */
  private fun doConvertItem(
    intention: IntentionAction,
    itemId: Int,
    icon: Icon?,
    children: List<IntentionAction>,
    kind: RdPopupMenuItemKind,
    session: ClientProjectSession
  ): RdPopupMenuModelItem {
    val customProperties = if (intention is CustomizableIntentionAction) {
      RdCustomizableIntentionActionProperties(
        intention.isShowIcon,
        intention.isSelectable,
        intention.isShowSubmenu,
        intention.tooltipText
      )
    }
    else null

    return RdPopupMenuModelItem(
      itemId,
      icon?.toModel(),
      null,
      intention.text.toRichAttributedText(),
      IntentionActionWithTextCaching.getShortcutSet(intention)?.stringPresentation?.firstOrNull()?.toRichAttributedText(),
      tryGetActionId(intention),
      null,
      null,
      false,
      true,
      children.isNotEmpty(),
      false,
      convertItems(children, session),
      kind,
      getPriority(intention),
      customProperties
    )
  }
}
