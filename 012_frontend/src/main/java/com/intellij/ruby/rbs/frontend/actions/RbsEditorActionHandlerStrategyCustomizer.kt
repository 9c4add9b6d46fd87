/*
 * Chooses how editor action calls are dispatched for RBS files. The listed actions on an editor
 * whose file name maps to the RBS file type get a frontend-only strategy. Every other case returns
 * null, meaning no custom strategy.
 */
package com.intellij.ruby.rbs.frontend.actions

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.editor.Caret
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.fileTypes.FileTypeManager
import com.intellij.ruby.rbs.frontback.RbsFileType
import com.jetbrains.rd.ide.model.ActionCallStrategyKind
import com.jetbrains.rdclient.editorActions.cwm.FrontendEditorActionHandlerStrategyCustomizer

/**
 * Forces [ActionCallStrategyKind.FrontendOnly] for the actions in [SUPPRESSED_ACTION_IDS] on RBS files,
 * so they run purely on the frontend.
 */
internal class RbsEditorActionHandlerStrategyCustomizer : FrontendEditorActionHandlerStrategyCustomizer {
  override fun getCustomStrategy(
    actionId: String,
    editor: Editor,
    caret: Caret?,
    dataContext: DataContext,
  ): ActionCallStrategyKind? {
    // The set lookup comes first, so most actions return before any file-type work.
    if (actionId !in SUPPRESSED_ACTION_IDS) return null

    // The file type is resolved from the name alone, so an editor with no virtual file gets no
    // custom strategy.
    val editedFileName = editor.virtualFile?.nameSequence ?: return null
    val fileType = FileTypeManager.getInstance().getFileTypeByFileName(editedFileName)
    return if (fileType == RbsFileType.INSTANCE) {
      ActionCallStrategyKind.FrontendOnly
    } else {
      null
    }
  }
}
