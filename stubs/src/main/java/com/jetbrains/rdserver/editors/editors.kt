// Stand-in for the remote-development backend: editors shared with a client have text-control ids; none is shared here.
package com.jetbrains.rdserver.editors

import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.model.TextControlId

class EditorSynchronizer(val textControlId: TextControlId?)

object BackendEditorHost {
  fun getSynchronizer(editor: Editor): EditorSynchronizer? = null
}

fun getTextControlId(editor: Editor): TextControlId? = BackendEditorHost.getSynchronizer(editor)?.textControlId

@JvmName("textControlIdOf")
fun Editor.getTextControlId(): TextControlId? = getTextControlId(this)
