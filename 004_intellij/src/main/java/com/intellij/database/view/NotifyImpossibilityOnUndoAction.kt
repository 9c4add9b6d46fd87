/*
 * Registers a global undoable action whose undo and redo revert nothing and only show a warning
 * notification in the database view group, telling the user the database modification cannot be
 * undone or redone.
 */
package com.intellij.database.view

import com.intellij.database.DatabaseBundle
import com.intellij.database.DatabaseNotifications
import com.intellij.notification.NotificationType
import com.intellij.openapi.command.undo.GlobalUndoableAction
import com.intellij.openapi.project.Project

class NotifyImpossibilityOnUndoAction(private val project: Project) : GlobalUndoableAction() {
  fun notify(msg: String) {
    DatabaseNotifications.DATABASE_VIEW_GROUP.createNotification(msg, NotificationType.WARNING)
      .setDisplayId("database.undo.is.impossible").notify(project)
  }

  fun notify(undo: Boolean) {
    // The message gets 0 as its argument for undo and 1 for redo, which picks the matching
    // wording.
    val message = DatabaseBundle.message("notification.content.can.not.undo.redo.database.modification", if (undo) 0 else 1)
    this.notify(message)
  }

  override fun undo() {
    this.notify(true)
  }

  override fun redo() {
    this.notify(false)
  }
}
