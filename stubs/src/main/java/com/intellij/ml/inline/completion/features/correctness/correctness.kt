// Stand-in for the ML completion framework of the IDE: only the members this program calls.
package com.intellij.ml.inline.completion.features.correctness

import com.intellij.codeInspection.ProblemDescriptor
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiFile

interface SuggestionEnricher {
  object Empty : SuggestionEnricher
}

/** Runs the tools over a copy of the file with the suggestion in it. */
abstract class SuggestionEnricherBase(val tools: List<RawEnrichmentTool>) : SuggestionEnricher {
  abstract fun buildFileWithSuggestion(
    originalFile: PsiFile,
    suggestionOffset: Int,
    suggestion: String,
    suffix: String,
    matchedEnclosuresIndices: Set<Int>?
  ): PsiFile
}

abstract class RawEnrichmentTool {
  abstract fun run(
    editor: Editor,
    originalFile: PsiFile,
    suggestionOffset: Int,
    suggestion: String,
    fileWithSuggestion: PsiFile,
    suggestionRange: TextRange
  ): List<SpecialRange>

  /** The range relative to the suggestion, or null when it lies outside it. */
  protected fun getLocationInSuggestion(range: TextRange, suggestionOffset: Int, suggestion: String): TextRange? {
    val start = range.startOffset - suggestionOffset
    val end = range.endOffset - suggestionOffset
    return if (start >= 0 && end <= suggestion.length) TextRange(start, end) else null
  }

  protected fun getErrorRangeInFile(descriptor: ProblemDescriptor): TextRange = descriptor.psiElement.textRange
}

open class SpecialRange(val range: TextRange)

enum class Severity { CRITICAL }

class CorrectnessError(range: TextRange, val severity: Severity, val message: String) : SpecialRange(range)
