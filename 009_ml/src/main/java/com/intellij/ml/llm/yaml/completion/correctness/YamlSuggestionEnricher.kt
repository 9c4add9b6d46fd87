/*
 * Checks a YAML completion suggestion by splicing it into an in-memory copy of the file. Three
 * fixed alias and duplicate-key tools, plus every raw tool registered for YAML, then inspect that
 * copy.
 */
package com.intellij.ml.llm.yaml.completion.correctness

import com.intellij.ml.inline.completion.features.correctness.SuggestionEnricherBase
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileFactory
import com.intellij.psi.util.PsiUtilCore

class YamlSuggestionEnricher : SuggestionEnricherBase(listOf(
  YAMLRecursiveAliasEnrichmentBaseTool,
  YAMLUnresolvedAliasEnrichmentBaseTool,
  YAMLDuplicatedKeyEnrichmentBaseTool
) + YamlRawEnrichmentTool.getRawEnrichmentTools()) {
  override fun buildFileWithSuggestion(
    originalFile: PsiFile,
    suggestionOffset: Int,
    suggestion: String,
    suffix: String,
    matchedEnclosuresIndices: Set<Int>?
  ): PsiFile {
    // Each matched enclosure index counts as one already-present character after the offset that
    // the suggestion replaces. For example, offset 10 with two matched indices drops characters 10
    // and 11 and puts the suggestion there.
    val stubLength = matchedEnclosuresIndices?.size ?: 0
    val text = originalFile.text.substring(0, suggestionOffset) + suggestion + originalFile.text.substring(suggestionOffset + stubLength)
    return PsiFileFactory.getInstance(originalFile.project).createFileFromText(originalFile.name, originalFile.language, text, true, true, false, PsiUtilCore.getVirtualFile(originalFile))
  }
}
