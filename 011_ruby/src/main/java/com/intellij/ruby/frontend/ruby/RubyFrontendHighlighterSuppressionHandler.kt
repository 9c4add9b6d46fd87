/*
 * Decides which highlighters arriving for a document are hidden on the frontend, acting only when
 * the document maps to a file of the Ruby file type. For such files it returns true for attribute
 * ids starting with "IJ.RUBY_" unless the rest of the id names a key in NON_SUPPRESSED, and also
 * for matched or unmatched brace highlighting. Everything else returns false, including documents
 * with no backing file.
 */
package com.intellij.ruby.frontend.ruby

import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.colors.CodeInsightColors
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.jetbrains.rd.ide.model.HighlighterModel
import com.jetbrains.rdclient.daemon.FrontendHighlighterSuppressionHandler
import org.jetbrains.plugins.ruby.ruby.lang.RubyFileType
import org.jetbrains.plugins.ruby.ruby.lang.highlighter.RubyHighlighter

class RubyFrontendHighlighterSuppressionHandler : FrontendHighlighterSuppressionHandler {
  /**
   * Ruby keys that stay visible; each is compared by externalName against the attribute id with
   * its "IJ." prefix removed.
   */
  private val NON_SUPPRESSED = setOf(
    RubyHighlighter.HASH_KEY,
    RubyHighlighter.CONSTANT_DECLARATION,
    RubyHighlighter.METHOD_NAME,
    RubyHighlighter.PARAMETER,
    RubyHighlighter.LOCAL_VARIABLE,
    RubyHighlighter.RUBY_SPECIFIC_CALL,
    RubyHighlighter.RUBY_PARAMDEF_CALL,
  )

  override fun shouldSuppress(highlighterModel: HighlighterModel, document: Document): Boolean {
    val virtualFile = FileDocumentManager.getInstance().getFile(document) ?: return false
    if (virtualFile.fileType != RubyFileType.RUBY) return false
    val attributeId = highlighterModel.properties.attributeId
    // A Ruby id with the "IJ." part stripped that matches no key here returns true; a matching id
    // falls through to the brace check below.
    if (attributeId.startsWith("IJ.RUBY_") && NON_SUPPRESSED.none {
        it.externalName == attributeId.substringAfter("IJ.")
      }) return true
    // A highlighter with no text attributes key is kept.
    val attribute = highlighterModel.textAttributesKey?.externalName ?: return false
    return attribute == CodeInsightColors.MATCHED_BRACE_ATTRIBUTES.externalName || attribute == CodeInsightColors.UNMATCHED_BRACE_ATTRIBUTES.externalName
  }
}
