/*
 * Shows a popup in one of two modes, chosen by whether a reflection handler is given. With a
 * handler, most overrides pass straight to AbstractPopup. Without one, the popup is described by a
 * protocol model. Each show variant records a placement context in the settings and then calls
 * show(owner), which builds a BeAbstractPopup from the settings and the content provider. For
 * non-local sessions, show(owner) also registers that model in the session's active popups.
 * Removing the entry ends the popup's lifetime, cancels it and runs the final runnable. dispose
 * performs that removal.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.openapi.ui.popup.PopupShowOptionsBuilder
import com.intellij.openapi.ui.popup.StackingPopupDispatcher
import com.intellij.openapi.wm.WindowManager
import com.intellij.ui.CaptionPanel
import com.intellij.ui.ComponentUtil
import com.intellij.ui.TitlePanel
import com.intellij.ui.awt.RelativePoint
import com.intellij.ui.popup.AbstractPopup
import com.intellij.ui.popup.PopupFactoryImpl
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeControlSize
import com.jetbrains.ide.model.uiautomation.BeControlSizeCustom
import com.jetbrains.ide.model.uiautomation.DialogResult
import com.jetbrains.ide.model.uiautomation.UIElementId
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.BeComponentAnchor
import com.jetbrains.rd.ide.model.BeEditorAnchor
import com.jetbrains.rd.ide.model.BePopupPositionActiveWindowContext
import com.jetbrains.rd.ide.model.BePopupPositionComponentContext
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ide.model.BePopupPositionDataContextContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorAnchorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rd.ide.model.BePopupPositionFocusContext
import com.jetbrains.rd.ide.model.BePopupPositionScreenPointContext
import com.jetbrains.rd.ide.model.BePopupRelativePoint
import com.jetbrains.rd.platform.getRdProjectId
import com.jetbrains.rd.protocol.PermittedModalityProtocolEntities
import com.jetbrains.rd.ui.bedsl.dsl.getText
import com.jetbrains.rd.ui.bedsl.dsl.util.BeControlSizes
import com.jetbrains.rd.ui.bindable.ConverterStorage
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.rdserver.editors.getTextControlId
import com.jetbrains.rdserver.lux.util.isUnderDirectTransfer
import com.jetbrains.rdserver.ui.BeBackendContextProvider
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import com.jetbrains.rdserver.ui.feelLuckUi.BeControlsFeelLuckyUiMarker
import com.jetbrains.rdserver.ui.popup.settings.BeLuxPopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupSettings

import java.awt.Component
import java.awt.Dimension
import java.awt.Point
import java.awt.Window
import java.awt.event.InputEvent
import java.util.concurrent.atomic.AtomicInteger

import javax.swing.JComponent
import javax.swing.JWindow
import javax.swing.SwingUtilities

/**
 * Backend implementation of [AbstractPopup].
 * Popups with a reflection handler keep the behaviour of [AbstractPopup];
 * the others are described by [BePopupSettings] and shown as a [BeAbstractPopup] model.
 */
open class BackendBeAbstractPopup(val settings: BePopupSettings,
                                  var popupContentProvider: BePopupContentProvider,
                                  private val reflectionHandler: BackendBePopupReflectionHandler? = null)
  : AbstractPopup() {
    /**
     * Shared by all instances: the string table used for client property keys and trace messages,
     * and the counter that numbers popups.
     */
    companion object {
        // Per-position masks used to unpack the encoded string table
        private val PACKED_MASKS = intArrayOf(61, 109, 16, 115, 15, 87, 15)

        // Substitution table used when decoding a single string of the table
        private val STRING_PERMUTATION = intArrayOf(
            175, 243, 27, 60, 55, 204, 86, 147, 116, 18,
            80, 120, 78, 28, 135, 48, 206, 192, 77, 253,
            33, 85, 97, 142, 138, 32, 197, 53, 43, 8,
            194, 13, 99, 233, 56, 16, 1, 82, 235, 149,
            39, 161, 152, 96, 250, 248, 69, 6, 9, 212,
            118, 157, 106, 145, 20, 17, 108, 64, 92, 134,
            230, 3, 165, 155, 218, 166, 44, 224, 187, 75,
            125, 122, 203, 24, 5, 127, 247, 153, 188, 219,
            254, 159, 54, 0, 136, 110, 126, 174, 191, 221,
            34, 91, 76, 109, 213, 186, 47, 150, 107, 190,
            193, 38, 22, 205, 146, 117, 88, 72, 2, 129,
            133, 158, 162, 232, 35, 52, 94, 103, 214, 178,
            251, 87, 46, 29, 225, 163, 202, 179, 121, 71,
            156, 128, 58, 199, 12, 4, 104, 198, 102, 200,
            171, 68, 112, 228, 143, 160, 177, 115, 57, 10,
            61, 14, 79, 45, 101, 65, 226, 211, 11, 237,
            81, 144, 234, 30, 124, 196, 220, 7, 137, 216,
            67, 240, 172, 90, 208, 209, 15, 182, 40, 184,
            59, 132, 19, 89, 49, 215, 252, 50, 229, 74,
            164, 244, 195, 111, 246, 217, 130, 255, 170, 249,
            176, 180, 84, 154, 238, 223, 169, 227, 173, 119,
            83, 139, 231, 201, 62, 189, 66, 222, 140, 31,
            207, 236, 148, 23, 25, 141, 168, 63, 100, 242,
            73, 26, 70, 93, 123, 241, 36, 131, 51, 105,
            114, 98, 167, 239, 95, 183, 181, 21, 210, 37,
            113, 41, 151, 185, 42, 245)

        /**
         * Built once when the class initializes. decodedStrings caches decoded entries by slot and
         * is filled lazily on first use.
         */
        private val encodedStrings = unpackStrings()
        private val decodedStrings = arrayOfNulls<String>(38)
        /**
         * incrementAndGet means the first popup gets id 1, and each instance takes the next value
         * once, at construction.
         */
        private val idCounter = AtomicInteger()

        /**
         * Looks up whatever was stored under the data id in the session's ConverterStorage, and
         * returns null when nothing is stored or the stored object is not a Window. The CLOSE
         * handler in show uses it to reach the BackendPopupWindow stored there.
         */
        fun getPopupWindow(popupId: Int, session: ClientAppSession): Window? {
            val window = ConverterStorage.getInstance(session).tryGetComponentByDataId(popupId)
            return window as? Window
        }

        // Splits the packed literals into segments; each segment after the first is prefixed by its length
        private fun unpackStrings(): Array<String?> {
            val strings = arrayOfNulls<String>(38)
            var count = 0
            // Each triple gives a packed literal, the length of its first segment and a key
            // combined with the per-position masks. count runs on across both triples, so their
            // segments fill consecutive slots of the 38-entry table.
            for ((packed, firstLength, segmentKey) in listOf(Triple("", 8, 112), Triple("", 12, 74))) {
                var length = firstLength
                var start = 0
                while (true) {
                    val chars = packed.substring(start, start + length).toCharArray()
                    for (i in chars.indices) {
                        // Character i is XORed with segmentKey xor PACKED_MASKS[i % 7], so the
                        // mask sequence repeats every seven characters.
                        chars[i] = (chars[i].code xor (segmentKey xor PACKED_MASKS[i % 7])).toChar()
                    }
                    strings[count++] = String(chars).intern()
                    start += length
                    if (start >= packed.length) break
                    // The character right after a segment holds the next segment's length and is
                    // skipped before that segment is read.
                    length = packed[start].code
                    start++
                }
            }
            return strings
        }

        private fun decodeString(index: Int, seed: Int, key: Int): String {
            // The slot comes from index xor key xor a constant, cut to 16 bits. It must land in
            // 0..37, or the array access throws.
            val slot = (index xor key xor 0x60bf) and 0xffff
            if (decodedStrings[slot] == null) {
                val chars = encodedStrings[slot]!!.toCharArray()
                // The low byte of the first encoded character selects an offset from the
                // permutation table, and both running keys start from that offset.
                val offset = STRING_PERMUTATION[chars[0].code and 0xff]
                val mixed = seed xor key
                // The even key starts from the low byte of seed xor key, and the odd key from the
                // second byte, each minus the offset and wrapped into 0..255. For example, a byte
                // of 10 with offset 30 gives -20, which becomes 236.
                var evenKey = (mixed and 0xff) - offset
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - offset
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        // After each character is decoded, its key is rotated right by 3 within 8
                        // bits and mixed with the decoded character. Every character therefore
                        // depends on the earlier ones at the same parity, and the loop must run in
                        // order.
                        evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
                    }
                    else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // The cache is checked only by slot, so later calls that reach the same slot
                // return the cached string whatever seed they pass.
                decodedStrings[slot] = String(chars).intern()
            }
            return decodedStrings[slot]!!
        }
    }

    /**
     * show sets isShown and isVisible to true and dispose sets them to false. isDisposed lets
     * dispose run its body only once.
     */
    private var isShown = false
    private var isVisible = false
    private var isDisposed = false
    /**
     * A new model is created on each show. The active-popups removal callback sets it back to
     * null.
     */
    private var popupModel: BeAbstractPopup? = null
    /**
     * This id is the key under which the model is registered in the session's active popups.
     */
    private val popupId = idCounter.incrementAndGet()

    init {
        // Runs after the constructor properties are set, so the content provider can adjust the
        // settings before any override reads them.
        popupContentProvider.modifySettings(settings)
    }

    /**
     * When true, most overrides below delegate to AbstractPopup. show(owner), cancel, dispose and
     * the listener methods still run their own code.
     */
    private val isOriginalWithReflection get() = reflectionHandler != null

    /**
     * Listeners are kept both in AbstractPopup and in settings.popupListeners, which show(owner)
     * notifies with beforeShown. removeListener mirrors this.
     */
    override fun addListener(listener: JBPopupListener) {
        super.addListener(listener)
        settings.popupListeners.add(listener)
    }

    override fun setAdText(s: String, alignment: Int) {
        if (isOriginalWithReflection) {
            return super.setAdText(s, alignment)
        }

        settings.setAdText(s)
    }

    /**
     * Returns a bare CaptionPanel when the settings title is null or its text is empty. Otherwise
     * it returns a TitlePanel with the settings' regular and inactive icons.
     */
    override fun getTitle(): CaptionPanel {
        if (isOriginalWithReflection) {
            return super.getTitle()
        }
        var panel: CaptionPanel = CaptionPanel()
        val text = settings.title?.let { getText(it) }
        if (!text.isNullOrEmpty()) {
            val titlePanel = TitlePanel(settings.titleIcon.regular, settings.titleIcon.inactive)
            titlePanel.setText(text)
            panel = titlePanel
        }
        return panel
    }

    /**
     * The reflection branch does not return here, so the settings title is updated in both modes.
     * setRequestFocus and setMinimumSize behave the same way.
     */
    override fun setCaption(title: String) {
        if (isOriginalWithReflection) {
            super.setCaption(title)
        }
        settings.setTitle(title)
    }

    override fun isModalContext(): Boolean {
        if (isOriginalWithReflection) {
            return super.isModalContext()
        }
        return settings.isModal
    }

    override fun setFinalRunnable(finalRunnable: Runnable?) {
        if (isOriginalWithReflection) {
            return super.setFinalRunnable(finalRunnable)
        }
        popupContentProvider.finalRunnable = finalRunnable
    }

    override fun setRequestFocus(requestFocus: Boolean) {
        if (isOriginalWithReflection) {
            super.setRequestFocus(requestFocus)
        }
        settings.requestFocus = requestFocus
    }

    override fun setMinimumSize(size: Dimension?) {
        if (isOriginalWithReflection) {
            super.setMinimumSize(size)
        }
        settings.minimumSize = size
    }

    /**
     * True only when a model exists, show has run, and the model is still bound. After the popup
     * leaves the active popups the model is null, so this returns false.
     */
    override fun isVisible(): Boolean {
        if (isOriginalWithReflection) {
            return super.isVisible()
        }
        return popupModel != null && isVisible && popupModel!!.isBound
    }

    /**
     * Persistent only when neither cancelling on an outside click nor cancelling when another
     * window opens is enabled.
     */
    override fun isPersistent(): Boolean {
        if (isOriginalWithReflection) {
            return super.isPersistent()
        }
        return !settings.cancelOnClickOutside && !settings.cancelOnOtherWindowOpen
    }


    /**
     * A component with no id in the session's ConverterStorage cannot be referenced in the model,
     * so that case falls back to AbstractPopup. Otherwise the component's center is tied to the
     * popup's top-left corner.
     */
    override fun showInCenterOf(aComponent: Component) {
        if (isOriginalWithReflection) {
            return super.showInCenterOf(aComponent)
        }
        val componentId = ConverterStorage.getComponentId(aComponent, settings.session)
        if (componentId == null) {
            return super.showInCenterOf(aComponent)
        }

        val point = BePopupRelativePoint(UIElementId(componentId.toString()), BeComponentAnchor.CENTER, BeComponentAnchor.TOP_LEFT)
        trySetContext(BePopupPositionComponentContext(point))

        show(aComponent)
    }


    override fun showUnderneathOf(aComponent: Component, useAlignment: Boolean) {
        if (isOriginalWithReflection) {
            return super.showUnderneathOf(aComponent, useAlignment)
        }
        val componentId = ConverterStorage.getComponentId(aComponent, settings.session)
        if (componentId == null) {
            return super.showUnderneathOf(aComponent, useAlignment)
        }

        // The component's bottom-left corner is tied to the popup's top-left corner, so the popup
        // opens just below the component.
        val point = BePopupRelativePoint(UIElementId(componentId.toString()), BeComponentAnchor.BOTTOM_LEFT, BeComponentAnchor.TOP_LEFT)
        trySetContext(BePopupPositionComponentContext(point))

        show(aComponent)
    }


    override fun show(point: RelativePoint) {
        if (isOriginalWithReflection) {
            return super.show(point)
        }
        // Uses the explicitly set preferred size when there is one, and the current size
        // otherwise. The context provider uses this size together with the point.
        val preferredSize = if (content.isPreferredSizeSet) {
            content.preferredSize
        }
        else content.size
        // When no context can be derived from the point, none is recorded, and the popup is still
        // shown with the point's component as owner.
        val beContext = BeBackendContextProvider.getPointContext(settings.session, point, preferredSize)
        if (beContext != null) {
            trySetContext(beContext)
        }

        val owner = point.component

        show(owner)
    }


    override fun showInBestPositionFor(dataContext: DataContext) {
        if (isOriginalWithReflection) {
            return super.showInBestPositionFor(dataContext)

        }

        val contextComponent = dataContext.getData(PlatformCoreDataKeys.CONTEXT_COMPONENT)
        // If the context component is not the popup's own content and is under direct transfer,
        // the factory's guessed location is used through show(RelativePoint) instead of a
        // data-context placement.
        if (contextComponent != null && contextComponent != content && isUnderDirectTransfer(contextComponent)) {
            val guessed = JBPopupFactory.getInstance().guessBestPopupLocation(dataContext)
            show(guessed)
            return
        }

        trySetContext(BePopupPositionDataContextContext())
        show(contextComponent)
    }


    override fun showInBestPositionFor(editor: Editor) {
        if (isOriginalWithReflection) {
            return super.showInBestPositionFor(editor)
        }

        // An editor without a text control id cannot be referenced in the model, so the popup is
        // not shown at all.
        val textId = getTextControlId(editor) ?: return

        // When the editor carries an anchor position, it is converted from visual to logical and
        // sent as line, column and leansForward. Without one, only the editor is sent.
        val popupPos = editor.getUserData(PopupFactoryImpl.ANCHOR_POPUP_POSITION)

        if (popupPos == null) {
            trySetContext(BePopupPositionEditorContext(textId))
            show(editor.contentComponent)
            return
        }

        val logicalPos = editor.visualToLogicalPosition(popupPos)

        val editorAnchor = BeEditorAnchor(logicalPos.line, logicalPos.column, logicalPos.leansForward)
        trySetContext(BePopupPositionEditorAnchorContext(editorAnchor, textId))

        show(editor.contentComponent)
    }


    override fun showInScreenCoordinates(owner: Component, point: Point) {
        if (isOriginalWithReflection) {
            return super.showInScreenCoordinates(owner, point)
        }
        trySetContext(BePopupPositionScreenPointContext(point.x, point.y))
        show(owner)
    }

    override fun showInFocusCenter() {
        if (isOriginalWithReflection) {
            return super.showInFocusCenter()
        }

        trySetContext(BePopupPositionFocusContext())
        show(WindowManager.getInstance().getFocusedComponent(project))
    }


    /**
     * A component-relative placement needs both a registered owner id and an owner anchor. If
     * either is missing, the screen coordinates from the options are used.
     */
    override fun showImpl(showOptions: PopupShowOptionsBuilder) {
        if (isOriginalWithReflection) {
            return super.showImpl(showOptions)
        }
        val options = showOptions.build()
        val componentId = ConverterStorage.getComponentId(options.owner, settings.session)
        val ownerAnchor = options.ownerAnchor
        if (componentId != null && ownerAnchor != null) {
            val point = BePopupRelativePoint(UIElementId(componentId.toString()), ownerAnchor.toBeComponentAnchor(),
                                             options.popupAnchor.toBeComponentAnchor())
            trySetContext(BePopupPositionComponentContext(point))
        }
        else {
            trySetContext(BePopupPositionScreenPointContext(options.screenX, options.screenY))
        }

        this.show(options.owner)

    }


    /**
     * Has no effect here and can be overridden by subclasses.
     */
    open fun setShowHints(show: Boolean) {}


    override fun showCenteredInCurrentWindow(project: Project) {
        if (isOriginalWithReflection) {
            return super.showCenteredInCurrentWindow(project)
        }
        trySetContext(BePopupPositionActiveWindowContext(project.getRdProjectId()))
        show(getCurrentWindow(project) as Component?)
    }

    /**
     * The size is always stored in the settings. A resize event goes to the model only for a Lux
     * content provider, and only after show has created a model.
     */
    override fun setSize(size: Dimension) {
        if (isOriginalWithReflection) {
            super.setSize(size)
        }
        settings.size = size

        if(popupContentProvider !is BeLuxPopupContentProvider) return

        val reSize = popupModel?.resize ?: return

        reSize.fire(settings.size?.toBeControlSize() ?: BeControlSizes.defaultSize)
    }


    /**
     * The settings size comes first, then AbstractPopup's size, then the preferred size of the
     * initial content.
     */
    override fun getSize(): Dimension {
        return settings.size ?: super.getSize() ?: popupContentProvider.initialContent.preferredSize
    }


    /**
     * Sets CANCEL on the model if one exists. The stacking dispatcher is told only when an
     * application instance exists.
     */
    override fun cancel(e: InputEvent?) {
        popupModel?.result?.set(DialogResult.CANCEL)
        if (ApplicationManager.getApplication() != null) {
            StackingPopupDispatcher.getInstance().onPopupHidden(this)
        }
        super.cancel(e)
    }

    override fun getContent(): JComponent {
        if (isOriginalWithReflection) {
            return super.getContent()
        }
        return popupContentProvider.initialContent
    }

    /**
     * In model mode the width and height flags are ignored, and the model is simply asked to
     * resize to the default size.
     */
    override fun pack(width: Boolean, height: Boolean) {
        if (isOriginalWithReflection) {
            super.pack(width, height)
        }
        val reSize = popupModel?.resize ?: return

        reSize.fire(BeControlSizes.defaultSize)
    }

    override fun canShow(): Boolean {
        if (isOriginalWithReflection) {
            return super.canShow()
        }
        return true
    }

    /**
     * CLOSE is set before cancel(null). On a remote controller, the CLOSE advice registered in
     * show disposes the stored popup window. For remote sessions, removing the active-popups entry
     * then triggers the removal callback from show.
     */
    override fun dispose() {
        if (isDisposed) {
            return
        }
        popupModel?.result?.set(DialogResult.CLOSE)
        cancel(null)
        isDisposed = true
        UIUtil.markAsShowing(content, false)
        isShown = false
        isVisible = false
        val session = settings.session
        if (session.isRemote) {
            val popupModHost = BackendPopupModelHost.getInstance(session)
            popupModHost.uiModel.activePopups.remove(popupId)
        }
        super.dispose()

    }

    override fun isDisposed(): Boolean {
        if (isOriginalWithReflection) {
            return super.isDisposed()
        }
        return isDisposed
    }

    /**
     * In model mode placement travels as a context, so no screen position is computed and the
     * origin is returned.
     */
    override fun getBestPositionFor(dataContext: DataContext): Point {
        if (isOriginalWithReflection) {
            return super.getBestPositionFor(dataContext)
        }
        return Point()
    }

    override fun removeListener(listener: JBPopupListener) {
        super.removeListener(listener)
        settings.popupListeners.remove(listener)
    }

    override fun isFocused(): Boolean {
        if (isOriginalWithReflection) {
            return super.isFocused()
        }
        return false
    }

    /**
     * Screen fitting applies only to the AbstractPopup-rendered popup.
     */
    override fun moveToFitScreen() {
        if (!isOriginalWithReflection) return
        super.moveToFitScreen()
    }

    override fun isNativePopup(): Boolean {
        if (isOriginalWithReflection) {
            return super.isNativePopup()
        }
        return false
    }

    /**
     * Runs in both modes: notifies listeners, builds the model, registers it for non-local
     * sessions, runs beforeShow on the controller, then fires loaded and resize.
     */
    override fun show(owner: Component?) {
        settings.popupListeners.forEach {
            it?.beforeShown(LightweightWindowEvent(this));
        }

        // This lifetime scopes the model, the stored window and all advice below. In this class it
        // is terminated only in the active-popups removal callback.
        val lifetimeDef = Lifetime.Eternal.createNested()
        settings.owner = owner
        popupModel = settings.getBeModel(lifetimeDef, this, popupContentProvider)
        // The content gets a client property set to true, under a key taken from the string table.
        content.putClientProperty(decodeString(-196605000 - 3534, 196605000 + 15002, 97439726411078L.toInt()), true)
        // The modality captured here is used for protocol pumping and for the removal callback, so
        // both run in the modality that was current when show was called.
        val stateModality = ModalityState.current()

        if (!settings.session.isLocal) {

            val feSession = settings.session
            val popupModelHost = BackendPopupModelHost.getInstance(feSession)
            val uiModel = popupModelHost.uiModel
            // Only a focusable popup on a controller session stores a BackendPopupWindow wrapping
            // the owner's window. A CLOSE result then disposes that window, found by the model's
            // data id or, when that is unset, by popupId.
            if (settings.focusable && feSession.isController) {
                val feStorage = ConverterStorage.getInstance(feSession)
                feStorage.storeComponent(
                    BackendPopupWindow(ComponentUtil.getWindow(owner)),
                    popupModel!!,
                    lifetimeDef)
                popupModel!!.result.advise(lifetimeDef) { dialogResult: DialogResult ->
                    if (dialogResult == DialogResult.CLOSE) {
                        val popupId = popupModel!!.dataId.valueOrNull
                        val window = getPopupWindow(popupId ?: this.popupId, feSession)
                        if (window != null) {
                            window.dispose()
                        }
                    }
                }
            }

            Logger.getInstance(BackendBeAbstractPopup::class.java).trace(
                decodeString(-196605000 - 3529, -196605000 - 33591, 97439726411078L.toInt()) + popupId +
                decodeString(-196605000 - 3530, -196605000 - 15379, 97439726411078L.toInt()) + feSession.clientId)
            PermittedModalityProtocolEntities.getInstance().setModalityForPumping(lifetimeDef,
                                                                                  popupModel!! as RdBindableBase,
                                                                                  stateModality)
            // Registering the model makes the popup active on the client side. Removing the entry
            // runs the callback below once per registration.
            uiModel.activePopups[popupId] = popupModel!!
            uiModel.activePopups.adviseRemoveItem(lifetimeDef, popupId, stateModality) {
                Logger.getInstance(BackendBeAbstractPopup::class.java).trace(
                    decodeString(-355068630 + 32681, -355068630 + 48614, 32976403887176L.toInt()) + popupId +
                    decodeString(-355068630 + 32680, -355068630 + 51466, 32976403887176L.toInt()) + feSession.clientId)
                // popupModel is cleared before cancel runs, so cancel's model?.result step is
                // skipped and no CANCEL is sent to a model that has already been removed.
                setOk(settings.ok)
                popupModel = null
                BackendFeelLuckyUiHelper.getInstance(feSession).tryExecuteWithUiInteractionMarker(BeControlsFeelLuckyUiMarker()) {
                    Logger.getInstance(BackendBeAbstractPopup::class.java).trace(
                        decodeString(167769600 + 37485, 167769600 + 51550, 85341168003312L.toInt()) + feSession.clientId)
                    lifetimeDef.terminate()
                    cancel()
                    popupContentProvider.finalRunnable?.run()
                }
            }
        }

        // beforeShow runs only on the controller session.
        if (settings.session.isController) {
            beforeShow()
        }

        // Popups in reflection mode also reach this method, and the handler receives the freshly
        // built model.
        if (isOriginalWithReflection) {
            reflectionHandler?.reflectedPopupWasShown(this, popupModel!!)
        }
        popupModel!!.loaded.fire()
        popupModel!!.resize.fire(BeControlSizes.defaultSize)

        UIUtil.markAsShowing(content, true)
        UIUtil.setFosterParent(content, owner)

        // The root pane of the enclosing JWindow, if there is one, gets a client property pointing
        // to this popup. Nothing is set when the component is not inside a JWindow.
        val window = SwingUtilities.getWindowAncestor(component) as? JWindow
        window?.rootPane?.putClientProperty(decodeString(-196605000 - 3543, 196605000 + 33337, 97439726411078L.toInt()), this)

        isShown = true
        isVisible = true
    }


    /**
     * The first recorded context wins, and later calls leave it unchanged. For example,
     * showInCenterOf followed by show(RelativePoint) keeps the component context. Nothing in this
     * class clears it.
     */
    private fun trySetContext(popupContext: BePopupPositionContext) {
        if (settings.context == null) {
            settings.context = popupContext
            return
        }

    }

    /**
     * Converts the stored AWT size into the custom control size used by resize events.
     */
    private fun Dimension.toBeControlSize(): BeControlSize {
        return BeControlSizeCustom(width, height)
    }

}
