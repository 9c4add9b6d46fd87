/*
 * When the modifier's target changed in the database, asks whether to force the statements,
 * synchronize instead or cancel; when not outdated it returns at once.
 */
package com.intellij.database.view

import com.intellij.CommonBundle
import com.intellij.database.DatabaseBundle
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.ui.Messages
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.runStatementsLambda(modifier: AbstractDatabaseModifier, outdated: Boolean) {
  if (outdated) {
    // Index 1 is the default button, so synchronize is preselected.
    val idx = Messages.showIdeaMessageDialog(
      modifier.project,
      DatabaseBundle.message("changed.in.database"),
      DatabaseBundle.message("changed.in.database.title"),
      arrayOf(
        DatabaseBundle.message("changed.in.database.force"),
        DatabaseBundle.message("changed.in.database.synchronize"),
        CommonBundle.getCancelButtonText()
      ),
      1,
      Messages.getWarningIcon(),
      null
    )
    // 0 = force, 1 = synchronize instead, 2 or closed dialog (-1) = cancel
    when (idx) {
      2 -> throw ProcessCanceledException()
      -1 -> throw ProcessCanceledException()
      // Starts an asynchronous sync, marks the run as aborted by the user, then cancels it; index
      // 0 matches no branch and returns normally, letting the run go on.
      1 -> {
        modifier.runSyncAsync()
        modifier.myAbortedByUser = true
        throw ProcessCanceledException()
      }
    }
  }
}
