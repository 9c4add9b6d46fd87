// Stand-in for the remote-development backend's port-forwarding actions: nothing is forwarded here.
package com.jetbrains.rdserver.portForwarding.actions

import com.intellij.openapi.project.Project
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.Suggestion

object ForwardPortAction {
  fun isPortForwarded(port: Int): Boolean = false

  fun forwardPortForSuggestion(suggestion: Suggestion, project: Project): ForwardedPort? = null
}

object OpenInBrowserAction {
  fun openInBrowser(port: ForwardedPort) {
  }
}
