// Stand-in for the remote-development backend's file-editor host: no editor is open here.
package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.fileEditor.FileEditor
import com.jetbrains.rd.ide.model.RdFileEditorId

class BackendFileEditorHost private constructor() {
  fun getEditor(id: RdFileEditorId): FileEditor? = null

  companion object {
    fun getInstance(session: ClientProjectSession): BackendFileEditorHost = BackendFileEditorHost()
  }
}
