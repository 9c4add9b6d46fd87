/*
 * Supplies a status bar as action data on the backend: the model carries an optional file editor
 * id, which getData resolves through the session's file editor host before building a mock status
 * bar for the session's project.
 */
package com.jetbrains.rdserver.actions.timestamps

import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.wm.StatusBar
import com.jetbrains.rd.ide.model.RdFileEditorId
import com.jetbrains.rd.ide.model.StatusBarTimestampModel
import com.jetbrains.rdserver.actions.ActionTimestamp
import com.jetbrains.rdserver.actions.ActionTimestampKey
import com.jetbrains.rdserver.fileEditors.BackendFileEditorHost

class StatusBarTimestamp(private val session: ClientProjectSession, fileEditorId: RdFileEditorId?) : ActionTimestamp<StatusBarTimestampModel>(NAME, StatusBarTimestampModel(fileEditorId)) {
  companion object {
    /**
     * Named after the platform STATUS_BAR data key, so this timestamp answers that key.
     */
    val NAME: ActionTimestampKey<StatusBarTimestamp, StatusBarTimestampModel> = ActionTimestampKey(PlatformDataKeys.STATUS_BAR.name)
  }

  override fun getData(): StatusBar? {
    // With no editor id in the model, fileEditor stays null and no lookup is made.
    val fileEditor = model.fileEditorId?.let { BackendFileEditorHost.getInstance(session).getEditor(it) }
    // A status bar is returned even when fileEditor is null.
    return BackendMockStatusBar(session.project, fileEditor)
  }
}
