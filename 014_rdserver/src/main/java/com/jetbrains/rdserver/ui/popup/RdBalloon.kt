/*
 * Stands in for a Swing balloon by publishing a BeBalloon model into a per-session map rather than
 * painting anything locally. On show, the content component is converted to a model, a position
 * context is derived from the tracker, and the model is stored under a unique integer key before a
 * layout update is fired. Closing can start from a local hide or dispose, from the model's
 * hideWithResult signal, or from the key being removed from the map. All of these paths go through
 * hideAndDispose. A nested lifetime owns the converted model and every subscription, and its
 * termination is the one-time marker that the balloon is closed.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.ide.DataManager
import com.intellij.ide.ui.ShowingContainer
import com.intellij.notification.impl.NotificationsManagerImpl
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.editor.ex.EditorGutterComponentEx
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.openapi.ui.popup.BalloonListener
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.impl.status.InfoAndProgressPanel
import com.intellij.ui.awt.RelativePoint
import com.intellij.ui.popup.PopupFactoryImpl
import com.intellij.util.ui.PositionTracker
import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.ide.model.uiautomation.BePosition
import com.jetbrains.rd.ide.model.BeBalloon
import com.jetbrains.rd.ide.model.BeEditorAnchor
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorAnchorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorGutterContext
import com.jetbrains.rd.platform.util.getProject
import com.jetbrains.rd.ui.bedsl.util.BeUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.AddRemove
import com.jetbrains.rdserver.editors.BackendEditorHost
import com.jetbrains.rdserver.editors.getTextControlId
import com.jetbrains.rdserver.ui.BeBackendContextProvider
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import com.jetbrains.rdserver.ui.popup.settings.RdBalloonSettings

import java.awt.Component
import java.awt.Dimension
import java.awt.Point
import java.awt.Rectangle
import java.awt.event.ActionListener
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicInteger

import javax.swing.JComponent
import javax.swing.JLayeredPane

class RdBalloon(
  private val session: ClientAppSession,
  private val settings: RdBalloonSettings
) : Balloon {
  /**
   * Shared by every balloon of the session; each instance owns only the entry under its own
   * balloonRdMapId.
   */
  private val beBalloons = BackendPopupModelHost.getInstance(session).uiModel.beBalloons
  /**
   * Terminated exactly once, in hideAndDispose; whether it is still alive doubles as the disposed
   * flag read by isDisposed and wasFadedOut.
   */
  private val lifetimeDefinition = BackendPopupModelHost.getInstance(session).defineNestedLifetime()
  private val lifetime: Lifetime = lifetimeDefinition.lifetime
  /**
   * Taken from the companion counter, so keys are distinct across all instances; the first balloon
   * gets 1.
   */
  private val balloonRdMapId = idCounter.incrementAndGet()
  private var balloonBeModel: BeBalloon? = null
  /**
   * A copy-on-write set lets listeners be added while fireBeforeShown or fireOnClosed iterates,
   * and adding the same listener twice has no effect.
   */
  private val myPopupListeners: MutableCollection<JBPopupListener> = CopyOnWriteArraySet()
  private var myOnClickListener: ActionListener? = null

  /**
   * Set only after beforeShown listeners have run and cleared on close; it makes a second show
   * call a no-op.
   */
  private var isShown: Boolean = false
  private var showingContainer: ShowingContainer? = null

  override fun show(target: RelativePoint?, preferredPosition: Balloon.Position?) {
    show(PositionTracker.Static<Balloon>(target), preferredPosition)
  }

  override fun show(pane: JLayeredPane?) {
    // The pane must be non-null, because the !! throws otherwise.
    show(RelativePoint(pane!!, Point(0, 0)), Balloon.Position.above)
  }

  override fun showInCenterOf(component: JComponent?) {
    val size = component!!.getSize()
    // Integer centre of the component, e.g. a 201x100 component gives the point (100, 50).
    show(RelativePoint(component, Point(size.width / 2, size.height / 2)), Balloon.Position.above)
  }

  override fun show(tracker: PositionTracker<Balloon>?, preferredPosition: Balloon.Position?) {
    logger.trace("show")

    // Content flagged as a fake balloon or a notification balloon is dropped before anything
    // happens: no listeners fire and isShown stays false.
    val fakeBalloon = settings.content.getClientProperty(InfoAndProgressPanel.FAKE_BALLOON)
    if (fakeBalloon != null) {
      logger.trace("attempted to show FAKE_BALLOON - do nothing")
      return
    }

    val notificationBalloon = settings.content.getClientProperty(NotificationsManagerImpl.NOTIFICATION_BALLOON_FLAG)
    if (notificationBalloon != null) {
      logger.trace("attempted to show NOTIFICATION_BALLOON - do nothing")
      return
    }

    if (isShown) {
      logger.trace("already shown")
      return
    }

    // An invisible anchor component also aborts the show before beforeShown fires.
    val component = tracker?.component
    if (component != null && !component.isVisible) {
      logger.trace("something is interesting here #1")
      return
    }

    fireBeforeShown()
    isShown = true

    // The project comes from the tracker component's data context and stays null when there is no
    // tracker or no component.
    var project : Project? = null
    tracker?.component?.also {
      val dataContext = DataManager.getInstance().getDataContext(it)
      project = dataContext.getProject()
    }
    showingContainer = ShowingContainer.getInstance(project)
    // Registered so the content counts as showing; hideAndDispose removes it again.
    showingContainer?.add(settings.content)

    // The conversion is bound to the balloon lifetime, so the converted model is released when the
    // balloon closes.
    val control = BeBehaviorControl(
      settings.content.toBeModel(
        TrackOptions(session = session, conversionContext = BeConversionContext.POPUP),
        lifetime = lifetime
      )
    )

    val newBeModel = BeBalloon(control, settings.toBeModel())
    // The position context is set before the model is put into the map, so the model arrives at
    // the map already carrying its position.
    enrichContext(newBeModel, tracker, preferredPosition)
    balloonBeModel = newBeModel

    // The client's result becomes isOk, so onClosed listeners see whether the balloon was
    // dismissed as accepted.
    newBeModel.hideWithResult.advise(lifetime) {
      logger.trace { "hideWithResult event = $it" }

      hideAndDispose(it)
    }

    // The callback runs for every add and remove in the shared map, but only the removal of this
    // balloon's own key closes it.
    beBalloons.adviseAddRemove(lifetime) { addRemove, key, sub ->
      logger.trace { "beBalloons.adviseAddRemove, addRemove = $addRemove, key = $key" }

      if(key == balloonRdMapId && addRemove == AddRemove.Remove) {
        logger.trace { "balloon $key was removed!" }

        hideAndDispose(false)
      } else {
        logger.trace("not a removal of this balloon")
      }
    }

    logger.trace { "3 rdBalloonMapId = $balloonRdMapId" }
    // The model is inserted first and the layout update fired afterwards, so the layout request
    // applies to a model already in the map.
    beBalloons.put(balloonRdMapId, newBeModel)
    newBeModel.updateLayout.fire(Unit)
    balloonListener.balloonShown(this)
  }

  /**
   * Looked up from the application message bus on each access instead of being cached.
   */
  private val balloonListener: BalloonListener
    get() = ApplicationManager.getApplication().messageBus.syncPublisher(BalloonListener.TOPIC)

  private fun enrichContext(beBalloon: BeBalloon, tracker: PositionTracker<Balloon>?, preferredPosition: Balloon.Position?) {
    // With no tracker, or no location, no context is set and the model is published without a
    // position.
    val point = tracker?.recalculateLocation(this) ?: return

    val position: BePosition = BeUtil.toBePosition(preferredPosition)

    // For a Static tracker the component comes from the RelativePoint; other trackers supply their
    // own component.
    val component: Component? = if (tracker is PositionTracker.Static) {
      point.originalComponent
    } else {
      tracker.component
    }

    if (component is EditorComponentImpl) {
      // A point context that already resolves to an editor context is used as is; otherwise one is
      // built from the editor's text control id.
      var context: BePopupPositionContext? = BeBackendContextProvider.getPointContext(session, point, null)
      if (context is BePopupPositionEditorContext) {
        beBalloon.context.set(context)
        return
      }

      val editor = component.editor
      val textControlId = editor.getTextControlId() ?: return
      // When an anchor offset is stored on the editor, it is converted from visual to logical
      // coordinates so the balloon is tied to a text position rather than a pixel.
      val anchorOffset = editor.getUserData(PopupFactoryImpl.ANCHOR_POPUP_POSITION)
      context = if (anchorOffset == null) {
        BePopupPositionEditorContext(textControlId, position)
      } else {
        val pos = editor.visualToLogicalPosition(anchorOffset)
        val anchor = BeEditorAnchor(pos.line, pos.column, pos.leansForward)
        BePopupPositionEditorAnchorContext(anchor, textControlId, position)
      }
      beBalloon.context.set(context)
      return
    } else if (component is EditorGutterComponentEx) {
      // Each of the editor, synchronizer and text control id is required; if any is missing, the
      // balloon gets no context.
      val editor = component.editor as? EditorImpl ?: return
      val synchronizer = BackendEditorHost.getSynchronizer(editor) ?: return
      val textControlId = synchronizer.textControlId ?: return
      // gutter line under the balloon's anchor point
      val line = editor.xyToLogicalPosition(point.originalPoint).line
      val context = BePopupPositionEditorGutterContext(line, textControlId = textControlId, position = position)
      beBalloon.context.set(context)
      return
    }

    // Components other than editors and gutters get a generic point context, which is left unset
    // when it resolves to null.
    val context = BeBackendContextProvider.getPointContext(session, point, position = position)
    if (context != null) {
      beBalloon.context.set(context)
    }
  }

  /**
   * Always reports a zero size, whatever the content.
   */
  override fun getPreferredSize(): Dimension {
    return Dimension(0, 0)
  }

  override fun setBounds(bounds: Rectangle?) {}

  override fun addListener(listener: JBPopupListener) {
    myPopupListeners.add(listener)
  }

  private fun fireBeforeShown() {
    for (listener in myPopupListeners) {
      listener.beforeShown(LightweightWindowEvent(this))
    }
  }

  private fun fireOnClosed(isOk: Boolean) {
    for (listener in myPopupListeners) {
      listener.onClosed(LightweightWindowEvent(this, isOk))
    }
  }

  override fun hide() {
    logger.trace("hide")

    hideAndDispose(false)
  }

  override fun hide(ok: Boolean) {
    logger.trace("hide: $ok")

    hideAndDispose(ok)
  }

  /**
   * Every close path ends here, in a fixed order: detach the content, end the lifetime, notify
   * listeners, drop the map entry, dispose.
   */
  private fun hideAndDispose(isOk: Boolean) {
    logger.trace("hideAndDispose: $isOk")

    // Re-entry stops here. Disposer.dispose(this) calls dispose(), which calls this method again,
    // and so does the map removal below; both return at this check.
    if (lifetimeDefinition.isNotAlive) {
      logger.trace("already disposed")
      return
    }

    logger.trace("will close")

    isShown = false
    showingContainer?.remove(settings.content)

    logger.trace("will terminate")
    // Terminating the lifetime ends the map subscription before the key is removed, and listeners
    // in onClosed already see isDisposed as true.
    lifetimeDefinition.terminate()

    fireOnClosed(isOk)

    logger.trace("will remove from beBalloons, rdBalloonMapId = $balloonRdMapId")
    beBalloons.remove(balloonRdMapId)

    Disposer.dispose(this)
  }

  override fun setAnimationEnabled(enabled: Boolean) {}
  override fun wasFadedIn(): Boolean {
    return isShown
  }
  override fun wasFadedOut(): Boolean {
    return !lifetime.isAlive
  }
  override fun isDisposed(): Boolean {
    return !lifetime.isAlive
  }
  override fun setTitle(title: String?) {
    // This only writes into settings, which show turns into the model through
    // settings.toBeModel().
    settings.title = title
  }

  override fun dispose() {
    hideAndDispose(false)
  }

  override fun revalidate() {
    val balloonBeModel = balloonBeModel ?: return
    val updateLayout = balloonBeModel.updateLayout ?: return
    updateLayout.fire(Unit)
  }

  /**
   * The tracker is ignored, so no new position context is computed; only a layout update is fired,
   * and nothing happens before the first show.
   */
  override fun revalidate(tracker: PositionTracker<Balloon>) {
    val balloonBeModel = balloonBeModel ?: return
    val updateLayout = balloonBeModel.updateLayout ?: return
    updateLayout.fire(Unit)
  }

  fun setOnClickListener(onClickListener: ActionListener?) {
    myOnClickListener = onClickListener
  }

  companion object {
    private val logger = logger<RdBalloon>()

    /**
     * Shared by all sessions, which keeps balloon keys from repeating across sessions.
     */
    private val idCounter: AtomicInteger = AtomicInteger()
  }
}
