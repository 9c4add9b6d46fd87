/*
 * Makes the editor actions listed in SUPPRESSED_ACTION_IDS run frontend-only when the edited file
 * is a Ruby file. The cheap id check comes first, so for other actions the file is never looked
 * up; any missing file or non-Ruby type returns null.
 */
package com.intellij.ruby.frontend.ruby.editor.actions

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.editor.Caret
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.fileTypes.FileTypeManager
import com.jetbrains.rd.ide.model.ActionCallStrategyKind
import com.jetbrains.rdclient.editorActions.cwm.FrontendEditorActionHandlerStrategyCustomizer
import org.jetbrains.plugins.ruby.ruby.lang.RubyFileType

class RubyEditorActionHandlerStrategyCustomizer : FrontendEditorActionHandlerStrategyCustomizer {
  override fun getCustomStrategy(
    actionId: String,
    editor: Editor,
    caret: Caret?,
    dataContext: DataContext,
  ): ActionCallStrategyKind? {
    if (actionId !in SUPPRESSED_ACTION_IDS) return null
    val file = editor.virtualFile ?: return null
    val editedFileName = file.nameSequence ?: return null
    // The type comes from the file name alone, so the file's content plays no part in it.
    val fileTypeByFileName = FileTypeManager.getInstance().getFileTypeByFileName(editedFileName)
    return if (fileTypeByFileName == RubyFileType.RUBY) ActionCallStrategyKind.FrontendOnly else null
  }
}
