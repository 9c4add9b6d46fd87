/*
 * Hands the second command-line argument on to the dialog handling, and runs registered actions by
 * id.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.application.ApplicationStarter

/** Shows the dialog a command line asks for: `<command> <dialog>`. */
class ShowDialogStarter : ApplicationStarter {
  /**
   * Uses the second argument, or null when args has fewer than two entries.
   */
  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult =
    processExternalCommandLine(args.getOrNull(1), this)

  fun invokeAction(actionId: String) {
    // An unknown id, or an id whose action is not an AnAction, returns silently.
    val action = ActionManager.getInstance().getAction(actionId) as? AnAction ?: return
    ActionManager.getInstance().tryToExecute(action, null, null, null, true)
  }
}
