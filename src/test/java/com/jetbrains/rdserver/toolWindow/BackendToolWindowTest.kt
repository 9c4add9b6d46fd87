/*
 * Builds a BackendToolWindow named Terminal over a BeToolWindow model on a loaded host's client
 * project session. It then drives the window through show, activate, hide and setAvailable(false).
 * Afterwards the window must report itself unavailable and inactive, while isShowStripeButton
 * still reports true.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.ide.plugins.HostLoader
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowPosition
import com.jetbrains.rd.util.lifetime.Lifetime
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class BackendToolWindowTest {
  @Test
  fun toolWindowCallsReachTheBackendManager(@TempDir dir: Path) {
    val host = HostLoader(dir).load()
    val model = BeToolWindow(BeToolWindowPosition.Left, true, false, BeRichText())
    val toolWindow = BackendToolWindow("Terminal", host.clientProjectSession, model, null, Lifetime.Eternal)
    toolWindow.show(null)
    toolWindow.activate(null, true, false)
    toolWindow.hide(null)
    toolWindow.setAvailable(false)
    assertFalse(toolWindow.isAvailable)
    assertFalse(toolWindow.isActive)
    assertTrue(toolWindow.isShowStripeButton)
  }
}
