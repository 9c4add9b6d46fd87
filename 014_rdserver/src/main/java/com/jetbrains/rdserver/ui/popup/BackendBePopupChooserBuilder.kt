/*
 * Extends the platform's PopupChooserBuilder so that a chooser popup built over a table, list or
 * tree also records its configuration for the backend. Most setters first copy their argument into
 * one of two holders, then delegate to the superclass so the inherited builder state is kept as
 * well. BePopupSettings takes popup-level options such as title, footer, toolbars, focus, cancel
 * and size. BeListPopupContentProvider takes content-level options such as chosen and selected
 * callbacks, filtering, font and selection scrolling. createPopup builds the popup through the
 * session's BackendFeelLuckyUiHelper and hands back a BackendBeAbstractPopup wired to the
 * collected provider, so setters only take effect if they are called before createPopup.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.ui.GenericListComponentUpdater
import com.intellij.openapi.ui.popup.IPopupChooserBuilder
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.PopupChooserBuilder
import com.intellij.openapi.util.Computable
import com.intellij.ui.ActiveComponent
import com.intellij.ui.JBSplitter
import com.intellij.ui.components.JBScrollPane
import com.intellij.util.Consumer
import com.intellij.util.Function
import com.intellij.util.Processor
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import com.jetbrains.rdserver.ui.popup.settings.BeListPopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupSettings

import java.awt.Component
import java.awt.Dimension
import java.awt.Font
import java.awt.event.ActionListener

import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.KeyStroke
import javax.swing.ListCellRenderer

class BackendBePopupChooserBuilder<T> : PopupChooserBuilder<T> {
    /**
     * Popup-level options collected from the setters; it also holds the client session that
     * createPopup later uses to look up the helper.
     */
    private val settings: BePopupSettings
    /**
     * Content-level options collected from the setters; it is attached to the popup that
     * createPopup returns.
     */
    private val contentProvider: BeListPopupContentProvider<T>

    /**
     * Each constructor creates the provider from the wrapped component first, because the settings
     * object is passed to the provider's modifySettings right after it is built for the session,
     * before any setter has run.
     */
    constructor(session: ClientAppSession, table: JTable) : super(table) {
        contentProvider = BeListPopupContentProvider(table)
        settings = BePopupSettings(session).also(contentProvider::modifySettings)
    }

    constructor(session: ClientAppSession, list: JList<T>) : super(list) {
        contentProvider = BeListPopupContentProvider(list)
        settings = BePopupSettings(session).also(contentProvider::modifySettings)
    }

    constructor(session: ClientAppSession, tree: JTree) : super(tree) {
        contentProvider = BeListPopupContentProvider(tree)
        settings = BePopupSettings(session).also(contentProvider::modifySettings)
    }

    /**
     * The autoselect flag goes both to the provider and to the inherited builder, so either side
     * reads the same value.
     */
    override fun setAutoselectOnMouseMove(doAutoSelect: Boolean): PopupChooserBuilder<T> {
        contentProvider.setAutoselectOnMove(doAutoSelect)
        return super.setAutoselectOnMouseMove(doAutoSelect)
    }

    override fun setAlpha(alpha: Float): PopupChooserBuilder<T> {
        return super.setAlpha(alpha)
    }


    /**
     * The title is stored in settings before delegating, and the method returns this rather than
     * the superclass result.
     */
    override fun setTitle(title: String): PopupChooserBuilder<T> {
        settings.setTitle(title)
        super.setTitle(title)
        return this
    }

    /**
     * This is one of three separate chosen-item hooks on the provider: a single-item consumer, a
     * set consumer and a plain Runnable, each stored through its own provider setter.
     */
    override fun setItemChosenCallback(selectedItemConsumer: Consumer<in T>): IPopupChooserBuilder<T> {
        contentProvider.setItemChosenCallBack(selectedItemConsumer)
        return super.setItemChosenCallback(selectedItemConsumer)
    }

    override fun setItemsChosenCallback(callback: Consumer<in MutableSet<out T>>): IPopupChooserBuilder<T> {
        contentProvider.setItemsChosenCallBack(callback)
        return super.setItemsChosenCallback(callback)
    }

    override fun setItemChosenCallback(callback: Runnable): PopupChooserBuilder<T> {
        contentProvider.setItemChosenRunnable(callback)
        return super.setItemChosenCallback(callback)
    }


    override fun setSouthComponent(cmp: JComponent): PopupChooserBuilder<T> {
        settings.setFooter(cmp)
        return super.setSouthComponent(cmp)
    }

    /**
     * A null pin callback is passed through unchanged to both settings and the superclass.
     */
    override fun setCouldPin(callback: Processor<in JBPopup>?): PopupChooserBuilder<T> {
        settings.setPinCallback(callback)
        return super.setCouldPin(callback)
    }

    override fun setRequestFocus(requestFocus: Boolean): PopupChooserBuilder<T> {
        settings.setRequestFocus(requestFocus)
        return super.setRequestFocus(requestFocus)
    }


    override fun setResizable(forceResizable: Boolean): PopupChooserBuilder<T> {
        settings.setResizable(forceResizable)
        return super.setResizable(forceResizable)
    }

    override fun setMovable(forceMovable: Boolean): PopupChooserBuilder<T> {
        settings.setMovable(forceMovable)
        return super.setMovable(forceMovable)
    }

    /**
     * The key may be null; it is stored in settings as given, alongside the XY-location flag set
     * just below.
     */
    override fun setDimensionServiceKey(dimensionServiceKey: String?): PopupChooserBuilder<T> {
        settings.setDimensionServiceKey(dimensionServiceKey)
        return super.setDimensionServiceKey(dimensionServiceKey)
    }

    override fun setUseDimensionServiceForXYLocation(useForXYLocation: Boolean): PopupChooserBuilder<T> {
        settings.setUseKeyForXYLocation(useForXYLocation)
        return super.setUseDimensionServiceForXYLocation(useForXYLocation)
    }

    override fun setCommandButton(commandButton: ActiveComponent): PopupChooserBuilder<T> {
        settings.setRightToolbarComponent(commandButton)
        return super.setCommandButton(commandButton)
    }

    override fun setModalContext(modalContext: Boolean): PopupChooserBuilder<T> {
        settings.setModal(modalContext)
        return super.setModalContext(modalContext)
    }

    /**
     * A null minimum size is forwarded unchanged to settings and to the superclass.
     */
    override fun setMinSize(minSize: Dimension?): PopupChooserBuilder<T> {
        settings.setMinimumSize(minSize)
        return super.setMinSize(minSize)
    }

    override fun registerKeyboardAction(keyStroke: KeyStroke?, listener: ActionListener?): PopupChooserBuilder<T> {
        return super.registerKeyboardAction(keyStroke, listener)
    }

    override fun setCancelKeyEnabled(enabled: Boolean): PopupChooserBuilder<T> {
        settings.setCancelKeyEnabled(enabled)
        return super.setCancelKeyEnabled(enabled)
    }

    /**
     * The cancel callback, the cancel-key flag and the click-outside flag each go to their own
     * field in settings.
     */
    override fun setCancelCallback(callback: Computable<Boolean>?): PopupChooserBuilder<T> {
        settings.setCancelCallback(callback)
        return super.setCancelCallback(callback)
    }

    override fun setCancelOnClickOutside(cancelOnClickOutside: Boolean): PopupChooserBuilder<T> {
        settings.setCancelOnClickOutside(cancelOnClickOutside)
        return super.setCancelOnClickOutside(cancelOnClickOutside)
    }

    override fun setSettingButton(button: Component?): PopupChooserBuilder<T> {
        settings.setLeftToolbarComponent(button)
        return super.setSettingButton(button)
    }

    /**
     * Each call appends the listener to the settings list before registering it with the
     * superclass.
     */
    override fun addListener(listener: JBPopupListener?): PopupChooserBuilder<T> {
        settings.popupListeners.add(listener)
        return super.addListener(listener)
    }

    /**
     * This overload takes a namer over Any, so it is adapted to a Kotlin function through a
     * reference to its fun method. A null namer clears the provider's namer, and both filtering
     * overloads end up in the same provider setter.
     */
    override fun setFilteringEnabled(namer: Function<Any, String>?): PopupChooserBuilder<T> {
        if (namer != null) {
            contentProvider.setNamerForFiltering(namer::`fun`)
        } else {
            contentProvider.setNamerForFiltering(null)
        }
        return super.setFilteringEnabled(namer)
    }

    /**
     * Unlike the overload above, this typed namer can be handed to the provider directly.
     */
    override fun setNamerForFiltering(namer: Function<in T, String>?): PopupChooserBuilder<T> {
        contentProvider.setNamerForFiltering(namer)
        return super.setNamerForFiltering(namer)
    }

    override fun setFilterAlwaysVisible(state: Boolean): PopupChooserBuilder<T> {
        contentProvider.setFilterAlwaysVisible(state)
        return super.setFilterAlwaysVisible(state)
    }

    override fun setAutoSelectIfEmpty(autoSelect: Boolean): PopupChooserBuilder<T> {
        contentProvider.setAutoSelectIfEmpty(autoSelect)
        return super.setAutoSelectIfEmpty(autoSelect)
    }

    override fun setSelectionMode(selectionMode: Int): IPopupChooserBuilder<T> {
        return super.setSelectionMode(selectionMode)
    }

    /**
     * Only the scroll flag is given to the provider, while the preselected value itself goes only
     * to the superclass.
     */
    override fun setSelectedValue(preselection: T?, shouldScroll: Boolean): IPopupChooserBuilder<T> {
        contentProvider.setShouldScrollToPreselectedValue(shouldScroll)
        return super.setSelectedValue(preselection, shouldScroll)
    }

    override fun setItemSelectedCallback(c: Consumer<in T>?): IPopupChooserBuilder<T> {
        contentProvider.setItemSelectedCallback(c)
        return super.setItemSelectedCallback(c)
    }

    override fun setFont(f: Font?): IPopupChooserBuilder<T> {
        contentProvider.setFont(f)
        return super.setFont(f)
    }

    override fun setRenderer(renderer: ListCellRenderer<in T>?): IPopupChooserBuilder<T> {
        return super.setRenderer(renderer)
    }

    /**
     * The superclass popup is created inside the helper's allowComponentPopup block for this
     * session. If the result is already a BackendBeAbstractPopup, its content provider is replaced
     * with this builder's one and that instance is returned. Otherwise the platform popup is not
     * returned, and a new BackendBeAbstractPopup is built from settings and the provider. For
     * example, a plain JBPopup coming back from super leads to a fresh backend popup being
     * returned instead.
     */
    override fun createPopup(): JBPopup = BackendFeelLuckyUiHelper.getInstance(settings.session).allowComponentPopup {
        super.createPopup()
    }.let {
        if (it is BackendBeAbstractPopup) {
            it.popupContentProvider = contentProvider
            it
        } else {
            BackendBeAbstractPopup(settings, contentProvider)
        }

    }


    /**
     * Returns a new, empty JBScrollPane on every call, so two calls never yield the same instance.
     */
    override fun getScrollPane(): JScrollPane {
        return JBScrollPane()
    }

    override fun getBackgroundUpdater(): GenericListComponentUpdater<T>? {
        return super.getBackgroundUpdater()
    }

    override fun withHintUpdateSupply(): IPopupChooserBuilder<T> {
        return super.withHintUpdateSupply()
    }

    override fun getItemsNamer(): Function<in T, String>? {
        return super.getItemsNamer()
    }

    override fun addAdditionalChooseKeystroke(keyStroke: KeyStroke?): PopupChooserBuilder<T> {
        return super.addAdditionalChooseKeystroke(keyStroke)
    }

    override fun setContentSplitter(splitter: JBSplitter): PopupChooserBuilder<T> {
        return super.setContentSplitter(splitter)
    }

    override fun setAdText(s: String?): PopupChooserBuilder<T> {
        return super.setAdText(s)
    }

    override fun setAccessibleName(title: String?): IPopupChooserBuilder<T> {
        return super.setAccessibleName(title)
    }

    override fun getVisibleRowCount() = super.getVisibleRowCount()

    override fun setVisibleRowCount(visibleRowCount: Int): IPopupChooserBuilder<T> {
        return super.setVisibleRowCount(visibleRowCount)
    }

    /**
     * The close-on-Enter flag is mirrored into the provider so that the chosen-item handling there
     * can follow it.
     */
    override fun setCloseOnEnter(closeOnEnter: Boolean): PopupChooserBuilder<T> {
        contentProvider.setCloseOnEnter(closeOnEnter)
        return super.setCloseOnEnter(closeOnEnter)
    }

    override fun setAutoPackHeightOnFiltering(autoPackHeightOnFiltering: Boolean): IPopupChooserBuilder<T> {
        return super.setAutoPackHeightOnFiltering(autoPackHeightOnFiltering)
    }

    override fun getChooserComponent(): JComponent {
        return super.getChooserComponent()
    }

    override fun setFocusOwners(focusOwnersProvider: Array<out Component>): PopupChooserBuilder<T> {
        return super.setFocusOwners(focusOwnersProvider)
    }

    /**
     * Only the text is stored in settings and the alignment reaches only the superclass. The
     * one-argument setAdText above passes straight to the superclass without touching settings.
     */
    override fun setAdText(s: String?, alignment: Int): PopupChooserBuilder<T> {
        settings.setAdText(s)
        return super.setAdText(s, alignment)
    }

    override fun setEastComponent(cmp: JComponent): PopupChooserBuilder<T> {
        return super.setEastComponent(cmp)
    }

    override fun setMayBeParent(mayBeParent: Boolean): PopupChooserBuilder<T> {
        return super.setMayBeParent(mayBeParent)
    }

    override fun getPreferableFocusComponent(): JComponent {
        return super.getPreferableFocusComponent()
    }

    override fun addCenterComponentToContentPane(contentPanel: JPanel?, centerComponent: JComponent?) {
        super.addCenterComponentToContentPane(contentPanel, centerComponent)
    }

    override fun isAutoselectOnMouseMove(): Boolean {
        return super.isAutoselectOnMouseMove()
    }

    /**
     * Cancelling on window deactivation and cancelling when another window opens are kept as
     * separate flags in settings.
     */
    override fun setCancelOnWindowDeactivation(cancelOnWindowDeactivation: Boolean): PopupChooserBuilder<T> {
        settings.setCancelOnWindowDeactivation(cancelOnWindowDeactivation)
        return super.setCancelOnWindowDeactivation(cancelOnWindowDeactivation)
    }

    override fun setCancelOnOtherWindowOpen(cancelOnWindow: Boolean): IPopupChooserBuilder<T> {
        settings.setCancelOnOtherWindowOpen(cancelOnWindow)
        return super.setCancelOnOtherWindowOpen(cancelOnWindow)
    }

    override fun isAutoPackHeightOnFiltering(): Boolean {
        return super.isAutoPackHeightOnFiltering()
    }
}
