// Stand-in for the remote-development backend's popup helpers: popup windows, reflected popups, anchors, the current window and removal of a shown popup.
package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.PopupShowOptionsBuilder.PopupAnchor
import com.intellij.openapi.wm.WindowManager
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.BeComponentAnchor
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.AddRemove
import com.jetbrains.rd.util.reactive.ViewableMap
import java.awt.Window
import javax.swing.SwingUtilities

class BackendPopupWindow(val window: Window?)

interface BackendBePopupReflectionHandler {
  fun reflectedPopupWasShown(popup: BackendBeAbstractPopup, model: BeAbstractPopup)
}

fun getCurrentWindow(project: Project): Window? =
  WindowManager.getInstance().getFocusedComponent(project)?.let { SwingUtilities.getWindowAncestor(it) }

fun PopupAnchor.toBeComponentAnchor(): BeComponentAnchor = when (this) {
  PopupAnchor.TopLeft -> BeComponentAnchor.TOP_LEFT
  PopupAnchor.TopCenter -> BeComponentAnchor.TOP_CENTER
  PopupAnchor.TopRight -> BeComponentAnchor.TOP_RIGHT
  PopupAnchor.CenterLeft -> BeComponentAnchor.CENTER_LEFT
  PopupAnchor.Center -> BeComponentAnchor.CENTER
  PopupAnchor.CenterRight -> BeComponentAnchor.CENTER_RIGHT
  PopupAnchor.BottomLeft -> BeComponentAnchor.BOTTOM_LEFT
  PopupAnchor.BottomCenter -> BeComponentAnchor.BOTTOM_CENTER
  PopupAnchor.BottomRight -> BeComponentAnchor.BOTTOM_RIGHT
}

/** Calls the handler once the key's entry is removed, while the lifetime lasts. */
fun <K : Any, V : Any> ViewableMap<K, V>.adviseRemoveItem(lifetime: Lifetime, key: K, modality: ModalityState, handler: () -> Unit) {
  adviseAddRemove(lifetime) { addRemove, k, _ -> if (addRemove == AddRemove.Remove && k == key) handler() }
}
