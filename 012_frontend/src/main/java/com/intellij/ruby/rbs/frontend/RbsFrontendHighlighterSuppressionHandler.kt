/*
 * Decides, for each highlighter replicated from the backend, whether the frontend should hide it.
 * Only documents backed by a file of the RBS file type are affected. Checks run cheapest-first: a
 * missing file or another file type returns false before any attribute is examined.
 */
package com.intellij.ruby.rbs.frontend

import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.colors.CodeInsightColors
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.ruby.rbs.frontback.RbsFileType
import com.jetbrains.rd.ide.model.HighlighterModel
import com.jetbrains.rdclient.daemon.FrontendHighlighterSuppressionHandler

/**
 * Suppresses client-side [HighlighterModel]s replicated from the backend for RBS files.
 *
 * Suppressed are highlighters whose attribute id starts with `IJ.RUBY_`, and highlighters using
 * `CodeInsightColors.MATCHED_BRACE_ATTRIBUTES` / `UNMATCHED_BRACE_ATTRIBUTES`.
 */
internal class RbsFrontendHighlighterSuppressionHandler : FrontendHighlighterSuppressionHandler {
  override fun shouldSuppress(highlighterModel: HighlighterModel, document: Document): Boolean {
    // A document with no backing virtual file is never suppressed.
    val file = FileDocumentManager.getInstance().getFile(document) ?: return false
    if (file.fileType != RbsFileType.INSTANCE) return false

    if (highlighterModel.properties.attributeId.startsWith("IJ.RUBY_")) return true

    // A highlighter without a text attributes key cannot match the brace keys, so it is kept. Keys
    // are compared by external name rather than by object identity.
    val attributeName = highlighterModel.textAttributesKey?.externalName ?: return false
    return attributeName == CodeInsightColors.MATCHED_BRACE_ATTRIBUTES.externalName ||
           attributeName == CodeInsightColors.UNMATCHED_BRACE_ATTRIBUTES.externalName
  }
}
