// Stand-in for the remote-development backend's tool windows: the content manager keeps its listeners, the manager holds no host windows.
package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.Disposable
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.impl.InternalDecorator
import com.intellij.openapi.wm.impl.ToolWindowManagerImpl
import com.intellij.ui.content.Content
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.ContentManagerListener
import javax.swing.JComponent
import javax.swing.JPanel

class BackendContentManager(private val toolWindow: BackendToolWindow) : ContentManager, Disposable {
  private val component = JPanel()
  val listeners: MutableList<ContentManagerListener> = mutableListOf()

  override fun getComponent(): JComponent = component

  override fun getSelectedContent(): Content? = null

  override fun addContentManagerListener(listener: ContentManagerListener) {
    listeners.add(listener)
  }

  override fun dispose() {
    listeners.clear()
  }
}

class BackendToolwindowHeaderDecorator(private val toolWindow: BackendToolWindow) : InternalDecorator()

/** The client's tool windows live on the client: none is active, shown or kept here. */
class BackendServerToolWindowManager : ToolWindowManagerImpl() {
  fun isActiveToolWindow(id: String): Boolean = false

  fun showToolWindow(id: String) {}

  fun hideToolWindow(id: String, hideSide: Boolean) {}

  fun unregisterToolWindow(id: String) {}

  fun getHostToolWindow(id: String): ToolWindow? = null

  override fun activateToolWindow(id: String, runnable: Runnable?, autoFocusContents: Boolean) {}
}
