/*
 * Serves one client session's tool window on the backend, backed by a `BeToolWindow` model that
 * supplies visibility, anchor, stripe title, split mode and close rules. Show, hide, activate and
 * remove calls are forwarded to the project's `BackendServerToolWindowManager` under the session's
 * client id. An optional `ToolWindowFactory` runs in two one-shot stages: `init()` sets
 * availability, calls `factory.init` and launches `factory.manage`, and the first
 * `getContentManager()` call triggers `createContentIfNeeded()`. The root disposable owns the
 * content manager and the manage coroutine, so disposing it ends both.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId.Companion.withClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.ide.impl.ContentManagerWatcher
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.ActionCallback
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.ToolWindowAnchor
import com.intellij.openapi.wm.ToolWindowContentUiType
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ToolWindowType
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.openapi.wm.impl.InternalDecorator
import com.intellij.openapi.wm.impl.ToolWindowManagerImpl
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.ContentManagerListener
import com.intellij.util.cancelOnDispose
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.toolWindows.toIdeaAnchor
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.valueOrDefault
import kotlinx.coroutines.launch
import java.awt.Rectangle
import java.awt.event.InputEvent
import java.util.function.Supplier
import javax.swing.Icon
import javax.swing.JComponent

/**
 * `lifetime` supplies the coroutine scope for the factory's `manage` job, and `session` supplies
 * both the project and the client id used for every manager call.
 */
public class BackendToolWindow(private val _id: String, public val session: ClientProjectSession, private val _model: BeToolWindow, internal val toolWindowFactory: ToolWindowFactory?, private val lifetime: Lifetime) : ToolWindowEx {

    /**
     * Root disposable: `isDisposed()` reads it, the content manager is registered under it, and
     * disposing it cancels the manage coroutine.
     */
    private val _disposable = Disposer.newDisposable()

    /**
     * Built eagerly so that `getComponent()` works in the init block; only the factory-created
     * content is deferred.
     */
    private val _contentManager : BackendContentManager = BackendContentManager(this)

    private val _decorator = BackendToolwindowHeaderDecorator(this)

    /**
     * Starts true and changes only through `setAvailable`.
     */
    private var _available = true

    private var _icon: Icon? = null

    /**
     * Cached conversion of `_icon`; `setIcon` clears it and `getIconModel` rebuilds it on demand.
     */
    private var _iconModel: IconModel? = null

    /**
     * Both one-shot flags are set before the null-factory check, so a window without a factory is
     * still marked done and never re-checks.
     */
    private var _initialized = false

    private var _contentCreated = false

    /**
     * This block relies on `_contentManager` and `_decorator` being declared above it, since
     * Kotlin runs initializers in declaration order.
     */
    init {
        Disposer.register(_disposable, _contentManager)
        _decorator.add(getComponent())
    }

    private var additionalGearActions: ActionGroup? = null

    /**
     * Looked up on every access and cast, so it throws `ClassCastException` if the project's
     * manager is a different implementation.
     */
    private val toolWindowManager: BackendServerToolWindowManager
        get() = ToolWindowManager.getInstance(project) as BackendServerToolWindowManager

    internal fun init() {
        if (_initialized)
            return
        _initialized = true

        val factory = toolWindowFactory ?: return

        // The client id wraps the factory calls so that they run in this session's client context.
        withClientId(session.clientId) {
            setAvailable(factory.shouldBeAvailable(project))
            factory.init(this)
            // The coroutine runs outside the `withClientId` block, so the client id is passed as a
            // context element to keep `manage` in the same client context.
            lifetime.coroutineScope.launch(session.clientId.asContextElement()) {
                factory.manage(this@BackendToolWindow, toolWindowManager)
            }.cancelOnDispose(_disposable)
        }
    }

    /**
     * Runs `createToolWindowContent` at most once, the first time someone asks for the content
     * manager.
     */
    internal fun createContentIfNeeded() {
        if (_contentCreated)
            return
        _contentCreated = true

        val factory = toolWindowFactory ?: return
        withClientId(session.clientId) {
            factory.createToolWindowContent(project, this)
        }
    }

    override fun getId(): String = _id

    override fun getDisposable(): Disposable = _disposable

    override fun getProject(): Project = session.project

    override fun isDisposed(): Boolean = Disposer.isDisposed(_disposable)

    override fun getComponent(): JComponent = _contentManager.component

    /**
     * Asking for the manager here triggers content creation, whereas `getContentManagerIfCreated`
     * returns null until that has happened.
     */
    override fun getContentManager(): ContentManager {
        createContentIfNeeded()
        return _contentManager
    }

    override fun getContentManagerIfCreated(): ContentManager? {
        return if (_contentCreated) _contentManager else null
    }

    override fun getDecorator(): InternalDecorator = _decorator

    override fun getDecoration() = ToolWindowEx.ToolWindowDecoration(_icon, additionalGearActions)

    override fun getAnchor(): ToolWindowAnchor = _model.position.toIdeaAnchor()

    override fun setAnchor(anchor: ToolWindowAnchor, runnable: Runnable?) {
        //todo: implement
    }

    override fun canCloseContents(): Boolean {
        return _model.canCloseContents
    }

    override fun isSplitMode(): Boolean = _model.sideTool

    override fun setSplitMode(split: Boolean, runnable: Runnable?) {
        //todo: implement
    }


    override fun getReady(requestor: Any): ActionCallback = ActionCallback.DONE

    override fun isVisible(): Boolean {
        // An unset state counts as `Hidden`, so a model with no state yet reports the window as
        // not visible.
        return _model.state.valueOrDefault(BeToolWindowState.Hidden) != BeToolWindowState.Hidden
    }

    override fun isActive(): Boolean {
        // `&&` short-circuits, so the manager is only asked about activity when the window is
        // visible.
        return isVisible() && withClientId(session.clientId) {
            toolWindowManager.isActiveToolWindow(_id)
        }
    }

    override fun activate(runnable: Runnable?, autoFocusContents: Boolean, forced: Boolean) {
        withClientId(session.clientId) {
            (toolWindowManager as ToolWindowManagerImpl).activateToolWindow(_id, runnable, autoFocusContents)
        }
    }

    override fun show(runnable: Runnable?) {
        withClientId(session.clientId) {
            toolWindowManager.showToolWindow(_id)
        }
        // The runnable is queued with `invokeLater` right after the request is issued, so it is
        // not tied to the show finishing.
        callLater(runnable)
    }

    override fun hide(runnable: Runnable?) {
        withClientId(session.clientId) {
            toolWindowManager.hideToolWindow(_id, false)
        }

        callLater(runnable)
    }

    override fun remove() {
        withClientId(session.clientId) {
            toolWindowManager.unregisterToolWindow(_id)
        }
    }

    override fun isAutoHide(): Boolean {
        //todo: implement
        return false
    }

    override fun setAutoHide(value: Boolean) {
        //todo: implement
    }

    override fun getType(): ToolWindowType {
        //todo: implement
        return ToolWindowType.DOCKED
    }

    override fun getInternalType(): ToolWindowType = ToolWindowType.DOCKED

    override fun setType(type: ToolWindowType, runnable: Runnable?) {
        //todo: implement
    }

    override fun getIcon(): Icon? = _icon

    /**
     * The identity/equality check keeps the cached model when the same icon is set again.
     */
    override fun setIcon(icon: Icon) {
        if (icon == _icon)
            return
        _icon = icon
        _iconModel = null
    }

    /**
     * Converts the icon lazily and caches the result, returning null while no icon has been set.
     */
    public fun getIconModel(): IconModel? {
        if (_iconModel == null && _icon != null) {
            _iconModel = _icon?.toModel()
        }
        return _iconModel
    }

    /**
     * Reading `contentManager` here goes through `getContentManager()`, so asking for the title
     * can create the factory content.
     */
    override fun getTitle(): String? = contentManager.selectedContent?.displayName

    override fun setTitle(title: String?) {
        //todo: implement
    }

    override fun getStripeTitle(): String = _model.title.text.value

    /**
     * The supplier reads `stripeTitle` on each call, so it follows later changes to the model's
     * title text.
     */
    override fun getStripeTitleProvider(): Supplier<String> = Supplier { stripeTitle }

    override fun setStripeTitle(title: String) {
        //todo: implement
    }

    override fun setStripeTitleProvider(title: Supplier<String>) {
        //todo: implement
    }

    override fun isAvailable(): Boolean = _available

    override fun setAvailable(value: Boolean) {
        setAvailable(value, null)
    }

    /**
     * The window is only hidden on a change to unavailable, and making it available again does not
     * show it. The runnable is queued even when the value didn't change.
     */
    override fun setAvailable(value: Boolean, runnable: Runnable?) {
        if (_available != value) {
            _available = value
            if (!_available)
                toolWindowManager.hideToolWindow(_id, false)
        }
        callLater(runnable)
    }

    override fun setContentUiType(type: ToolWindowContentUiType, runnable: Runnable?) {
        //todo: implement
    }

    override fun setDefaultContentUiType(type: ToolWindowContentUiType) {
        //todo: implement
    }

    override fun getContentUiType(): ToolWindowContentUiType = ToolWindowContentUiType.TABBED

    override fun installWatcher(contentManager: ContentManager) {
        ContentManagerWatcher.watchContentManager(this, contentManager)
    }

    override fun addContentManagerListener(listener: ContentManagerListener) {
        _contentManager.addContentManagerListener(listener)
    }

    override fun setDefaultState(anchor: ToolWindowAnchor?, type: ToolWindowType?, floatingBounds: Rectangle?) {
        //todo: implement
    }

    override fun setToHideOnEmptyContent(hideOnEmpty: Boolean) {
        // todo: implement
    }

    override fun isShowStripeButton(): Boolean {
        // Falls back to true when the manager has no host tool window for this id.
        return toolWindowManager.getHostToolWindow(_id)?.isShowStripeButton ?: true
    }

    override fun setShowStripeButton(value: Boolean) {
        //todo: implement
    }

    override fun showContentPopup(inputEvent: InputEvent) {
        //todo: implement
    }


    /**
     * The list is stored as given, and each call replaces it.
     */
    internal var titleActions : List<AnAction>? = null
    override fun setTitleActions(actions: MutableList<out AnAction>) {
        titleActions = actions
    }

    override fun stretchWidth(value: Int) {
        //todo: implement
    }

    override fun stretchHeight(value: Int) {
        //todo: implement
    }

    internal val westActionGroup = DefaultActionGroup()
    /**
     * Clears the group first, so each call replaces the previous tab actions rather than adding to
     * them.
     */
    override fun setTabActions(vararg actions: AnAction) {
        westActionGroup.removeAll()
        westActionGroup.addAll(*actions)
    }

    override fun setTabDoubleClickActions(actions: MutableList<AnAction>) {
        //todo: implement
    }

    /**
     * Read by `getDecoration()` together with the current icon.
     */
    override fun setAdditionalGearActions(additionalGearActions: ActionGroup?) {
        this.additionalGearActions = additionalGearActions
    }

    /**
     * A null runnable is skipped; otherwise it runs later on the application's event queue.
     */
    private fun callLater(runnable: Runnable?) {
        if (runnable != null) {
            ApplicationManager.getApplication().invokeLater(runnable)
        }
    }

}
