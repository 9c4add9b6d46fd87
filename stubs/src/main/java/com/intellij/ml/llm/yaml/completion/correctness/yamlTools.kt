// Stand-in for the cloud completion part of the IDE's AI assistant: only the members this program calls.
package com.intellij.ml.llm.yaml.completion.correctness

import com.intellij.ml.inline.completion.features.correctness.RawEnrichmentTool
import com.intellij.ml.inline.completion.features.correctness.SpecialRange
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiFile

/** The built-in YAML checks; the YAML PSI is not here, so each finds nothing. */
abstract class YAMLEnrichmentBaseTool : RawEnrichmentTool() {
  override fun run(editor: Editor, originalFile: PsiFile, suggestionOffset: Int, suggestion: String,
                   fileWithSuggestion: PsiFile, suggestionRange: TextRange): List<SpecialRange> = emptyList()
}

object YAMLRecursiveAliasEnrichmentBaseTool : YAMLEnrichmentBaseTool()

object YAMLUnresolvedAliasEnrichmentBaseTool : YAMLEnrichmentBaseTool()

object YAMLDuplicatedKeyEnrichmentBaseTool : YAMLEnrichmentBaseTool()
