/*
 * Action that forwards a port suggested in the data context and then opens the forwarded port in a
 * browser, delegating both steps to ForwardPortAction and OpenInBrowserAction.
 */
package com.jetbrains.rdserver.portForwarding.actions

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.util.getApplication
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingDataKeys

class ForwardPortAndOpenInBrowserAction : DumbAwareAction() {
  private val messageKey = ""

  /**
   * update reads the data context and port state on the event-dispatch thread.
   */
  override fun getActionUpdateThread(): ActionUpdateThread { return ActionUpdateThread.EDT }

  override fun update(event: AnActionEvent) {
    // Without a suggestion, the presentation is left as it was.
    val sugg = event.dataContext.getData(PortForwardingDataKeys.SUGGESTION) ?: return
    // Only offered while the suggested port is not forwarded yet
    event.presentation.isVisible = !ForwardPortAction.isPortForwarded(sugg.suggestedHostPort)
    event.presentation.text = PlatformSplitBundle.message(messageKey)
  }

  override fun actionPerformed(e: AnActionEvent) {
    val suggestion = e.dataContext.getData(PortForwardingDataKeys.SUGGESTION) ?: return
    val project = e.project ?: return
    // A null result means nothing was forwarded, so no browser is opened.
    val forwardedPort = ForwardPortAction.forwardPortForSuggestion(suggestion, project) ?: return

    // Opening the browser is queued for a later turn on the application's event queue rather than
    // run inside this action call.
    getApplication().invokeLater {
      OpenInBrowserAction.openInBrowser(forwardedPort)
    }
  }
}
